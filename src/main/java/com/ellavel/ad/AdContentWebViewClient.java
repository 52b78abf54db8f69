/*
 * Hands a loaded content ad to the caller's AdListener once its title has passed the JSON checks,
 * and caches the wrapped view on AdController as cachedView. Clicks on the close URL blank the
 * page, mark the controller closed and notify the controller's listener. Other links go to
 * AdController.openLink.
 */
package com.ellavel.ad;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.app.ShareApplication;

class AdContentWebViewClient extends WebViewClient {

  private final AdListener listener;
  private final Context context;
  private final WebView webView;

  AdContentWebViewClient(AdController controller, WebView webView, AdListener listener, Context context) {
    this.adManager = controller;
    this.webView = webView;
    this.listener = listener;
    this.context = context;
  }

  final AdController adManager;

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    try {
      // Returning when the WebView already has a parent prevents wrapping and reporting a view
      // that is already attached.
      if (adManager.contentTitle == null || webView.getParent() != null) {
        return;
      }
    } catch (Exception e) {
      if (ShareApplication.debugEnabled) {
        e.printStackTrace();
      }
    }

    View contentView = adManager.wrapWebView(webView, 72);

    listener.onAdShown(contentView);
    adManager.cachedView = contentView;

    adManager.cachedView.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, final String url) {
    if ("http://closead/".equals(url)) {
      webView.loadUrl("");
      adManager.isClosed = true;
      // Notifies the controller's own listener field, not the listener passed to this client.
      adManager.listener.onAdClosed();
      webView.clearHistory();
    } else {
      AdController.openLink(context, url);
    }
    return true;
  }
}
