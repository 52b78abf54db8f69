/*
 * Keeps the ad WebView from navigating on its own: links go out through AdController.openLink, and
 * each finished page load schedules AdPageFinishedTask after the ad's delay.
 */
package com.ellavel.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.loadimage.Utils;

/**
 * WebViewClient
 * 
 */
class AdWebViewClient extends WebViewClient {
    final AdLoader loader;
    private final AdItem adInfo;

    AdWebViewClient(AdLoader loader, AdItem adInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // delay must be a whole number of milliseconds, such as "3000", or parseInt throws here;
        // every finished-page callback posts its own task.
        Utils.handler.postDelayed(new AdPageFinishedTask(this, view),Integer.parseInt(this.adInfo.delay));//加载完成停留 xxx 毫秒
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true in every case stops the WebView from loading the URL itself.
        if (AdController.openLink(view.getContext(), url)) {
            this.loader.finished = true;
        }
        return true;
    }
}
