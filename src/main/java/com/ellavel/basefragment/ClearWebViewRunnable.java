/*
 * Blanks the owner's web view by loading empty data when run.
 */
package com.ellavel.basefragment;

class ClearWebViewRunnable implements Runnable {
	final LoadHtml html;

	ClearWebViewRunnable(LoadHtml html) {
		this.html = html;
	}

	@Override
	public void run() {
		html.owner.webView.loadData("", "", "");
	}
}
