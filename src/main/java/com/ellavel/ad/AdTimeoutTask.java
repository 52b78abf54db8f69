package com.ellavel.ad;

import java.util.TimerTask;

class AdTimeoutTask
  extends TimerTask
{
  AdTimeoutTask(AdController controller) { this.adManager = controller; }

  final AdController adManager;

  @Override
  public void run() {
    adManager.handler.sendEmptyMessage(2);
  }
}
