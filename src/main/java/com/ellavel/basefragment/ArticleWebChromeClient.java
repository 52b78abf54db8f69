/*
 * Handles web view chrome callbacks for the article fragment: it grants a fixed Web SQL quota and
 * may store the received page title on the fragment.
 */
package com.ellavel.basefragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

 class ArticleWebChromeClient extends WebChromeClient {

	final AraticleFragment fragment;

	ArticleWebChromeClient(AraticleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// 5 * 1024 * 1024 is 5,242,880 bytes, granted whatever size was requested.
		quotaUpdater.updateQuota(5 * 1024 * 1024);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// pageTitle takes the new title only while it differs from the item's title; once it
		// equals that title, later titles are not stored.
		if (!fragment.currentItem.title.equals(fragment.pageTitle)) {
			fragment.pageTitle = title;
		}
		super.onReceivedTitle(view, title);
	}

}
