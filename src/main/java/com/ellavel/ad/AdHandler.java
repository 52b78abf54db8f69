package com.ellavel.ad;

import android.os.Handler;
import android.os.Message;

class AdHandler extends Handler {

	final AdController controller;

	AdHandler(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			if (controller.currentView.getVisibility() == 0) {
				controller.currentView.startAnimation(controller.slideOutToLeft);
				controller.currentView.setVisibility(8);
			}
			break;
		case 3:
			if (controller.currentView.getVisibility() == 0) {
				controller.currentView
						.startAnimation(controller.slideOutToRight);
				controller.currentView.setVisibility(8);
			}
			break;
		case 2:
			if (controller.currentView.getVisibility() == 0) {
				controller.currentView
						.startAnimation(controller.slideOutToBottom);
				controller.currentView.setVisibility(8);
			}
			break;
		case 4:
			if (controller.currentView.getVisibility() == 0) {
				controller.currentView
						.startAnimation(controller.slideOutToTop);
				controller.currentView.setVisibility(8);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
