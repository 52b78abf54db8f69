/*
 * When run, shows a popup ad and then a second-page ad over GuanlianArticleActivity.
 */
package com.ellavel.xmzk.ui;

import com.ellavel.ad.AdController;

class GuanlianAdRunnable implements Runnable {
	final GuanlianArticleActivity activity;
	GuanlianAdRunnable(GuanlianArticleActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A fresh AdController is created for each call.
		new AdController().showPopupAd(activity, 6, "");
		new AdController().showSecondPageAd(activity, 5, "");
	}
}
