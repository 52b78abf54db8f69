/*
 * Timer callback that posts code 4, so AdHandler slides currentView up.
 */
package com.ellavel.ad;

import java.util.TimerTask;

class SlideOutTopTask extends TimerTask {

	final AdController controller;

	SlideOutTopTask(AdController controller) {

		this.controller = controller;
	}

	@Override
	public void run() {

		controller.handler.sendEmptyMessage(4);
	}
}
