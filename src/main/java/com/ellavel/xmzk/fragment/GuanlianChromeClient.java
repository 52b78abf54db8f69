/*
 * Gives the article WebView a fixed database quota and passes the page title to the fragment only
 * under the condition checked in onReceivedTitle.
 */
package com.ellavel.xmzk.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class GuanlianChromeClient extends WebChromeClient {
	final GuanlianAraticleFragment fragment;
	GuanlianChromeClient(GuanlianAraticleFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Grants 5 * 1024 * 1024 = 5,242,880 bytes whatever size was requested or is already used.
		quotaUpdater.updateQuota(5 * 1024 * 1024);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// fragment.pageTitle takes the page title only while the list item's title differs from it.
		if (!fragment.listItem.title.equals(fragment.pageTitle)) {
			fragment.pageTitle = title;
		}
		super.onReceivedTitle(view, title);
		
	}
}
