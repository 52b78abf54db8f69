/*
 * On the Looper thread the controller was built on, turns codes 1 to 4 from the timer tasks into
 * slide-out animations on controller.currentView. Other codes do nothing.
 */
package com.ellavel.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdHandler extends Handler {

	final AdController controller;

	AdHandler(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// Only a still-visible view is animated, so a code arriving after the view is hidden
			// does nothing. currentView must be non-null here.
			if (controller.currentView.getVisibility() == View.VISIBLE) {
				controller.currentView.startAnimation(controller.slideOutToLeft);
				controller.currentView.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (controller.currentView.getVisibility() == View.VISIBLE) {
				controller.currentView
						.startAnimation(controller.slideOutToRight);
				controller.currentView.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (controller.currentView.getVisibility() == View.VISIBLE) {
				controller.currentView
						.startAnimation(controller.slideOutToBottom);
				controller.currentView.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (controller.currentView.getVisibility() == View.VISIBLE) {
				controller.currentView
						.startAnimation(controller.slideOutToTop);
				controller.currentView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
