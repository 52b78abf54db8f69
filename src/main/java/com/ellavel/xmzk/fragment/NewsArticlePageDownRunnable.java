/*
 * Scrolls the fragment's WebView to the bottom of the page.
 */
package com.ellavel.xmzk.fragment;

class NewsArticlePageDownRunnable implements Runnable {
	final NewsArticleFragment fragment;
	NewsArticlePageDownRunnable(NewsArticleFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void run() {
		fragment.webView.pageDown(true);
	}
}
