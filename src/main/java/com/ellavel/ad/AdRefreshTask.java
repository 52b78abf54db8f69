package com.ellavel.ad;

import java.util.TimerTask;

class AdRefreshTask
  extends TimerTask
{
  AdRefreshTask(AdController controller) { this.adManager = controller; }

  final AdController adManager;

  @Override
  public void run() {
    adManager.handler.sendEmptyMessage(1);
  }
}
