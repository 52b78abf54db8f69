/*
 * This timer task only posts message 2 to the controller's handler, so the work runs on that
 * handler's thread and not on the timer's thread.
 */
package com.ellavel.ad;

import java.util.TimerTask;

class SlideOutBottomTask
  extends TimerTask
{
  SlideOutBottomTask(AdController controller) { this.adManager = controller; }

  final AdController adManager;

  @Override
  public void run() {
    adManager.handler.sendEmptyMessage(2);
  }
}
