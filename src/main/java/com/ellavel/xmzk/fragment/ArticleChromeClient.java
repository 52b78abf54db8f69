/*
 * Connects the article WebView's chrome events to AraticleFragment: it grants every database quota
 * request a fixed size, and it copies a received page title into the fragment's pageTitle.
 */
package com.ellavel.xmzk.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class ArticleChromeClient extends WebChromeClient {
    final AraticleFragment fragment;

    ArticleChromeClient(AraticleFragment araticleFragment) {
        this.fragment = araticleFragment;
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants 5242880 no matter what estimatedSize or totalQuota the page asks for.
        quotaUpdater.updateQuota(5242880);
    }

    public void onReceivedTitle(WebView view, String title) {
        // This compares the item's title with pageTitle, not with the received title, so pageTitle
        // changes only while those two differ.
        if (!fragment.currentItem.title
                .equals(fragment.pageTitle)) {
        	fragment.pageTitle = title;
        }
        super.onReceivedTitle(view, title);
    }
}
