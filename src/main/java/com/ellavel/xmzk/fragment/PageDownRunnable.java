/*
 * Runnable that scrolls the fragment's web view to the bottom, because pageDown is given true.
 */
package com.ellavel.xmzk.fragment;

class PageDownRunnable implements Runnable {

	final GuanLianArticleFragment fragment;

	PageDownRunnable(GuanLianArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.webView.pageDown(true);
	}
}
