package com.ellavel.basefragment;

class ClearWebViewRunnable implements Runnable {
	final AraticleFragment.LoadHtml html;

	ClearWebViewRunnable(AraticleFragment.LoadHtml html) {
		this.html = html;
	}

	@Override
	public void run() {
		html.owner.webView.loadData("", "", "");
	}
}
