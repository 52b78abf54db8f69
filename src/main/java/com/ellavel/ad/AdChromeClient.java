/*
 * Sets how the ad WebView handles web database storage: whenever a page runs over its quota, the
 * request is granted with a fixed new quota of 5242880 bytes instead of being refused.
 */
package com.ellavel.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * WebChromeClient
 * 
 */
class AdChromeClient extends WebChromeClient {
    final AdLoader loader;

    AdChromeClient(AdLoader loader) {
        this.loader = loader;

    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
            long currentQuota, long estimatedSize, long totalUsedQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(5242880L);
    }
}
