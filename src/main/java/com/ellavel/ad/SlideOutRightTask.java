/*
 * Timer callback that posts code 3, so AdHandler slides currentView right.
 */
package com.ellavel.ad;

import java.util.TimerTask;

class SlideOutRightTask extends TimerTask {

	final AdController controller;

	SlideOutRightTask(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {

		controller.handler.sendEmptyMessage(3);
	}
}
