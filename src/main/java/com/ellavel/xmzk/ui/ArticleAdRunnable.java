/*
 * When run, shows a popup ad and then a second-page ad over the article screen.
 */
package com.ellavel.xmzk.ui;

import com.ellavel.ad.AdController;

class ArticleAdRunnable implements Runnable {
	final ArticleActivity articleActivity;
	ArticleAdRunnable(ArticleActivity articleActivity) {
		this.articleActivity = articleActivity;
	}

	public void run() {
		// A fresh AdController is created for each of the two calls.
		new AdController().showPopupAd(articleActivity, 6, "");
		new AdController().showSecondPageAd(articleActivity, 5, "");
	}
}
