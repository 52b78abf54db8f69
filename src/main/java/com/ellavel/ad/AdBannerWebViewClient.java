/*
 * Decides, once the banner page has loaded, whether to show it, using the title that
 * AdBannerChromeClient left on the shared AdController. A usable title gets the WebView wrapped by
 * AdController.wrapWebView, appended to the container and made visible. Otherwise the WebView is
 * hidden. Every link is intercepted: the close URL blanks and hides the banner, and any other URL
 * goes to AdController.openLink.
 */
package com.ellavel.ad;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ellavel.app.ShareApplication;

class AdBannerWebViewClient
  extends WebViewClient
{
  private final WebView webView;
  private final Activity activity;
  private final LinearLayout container;

  AdBannerWebViewClient(AdController controller, WebView webView, Activity activity, LinearLayout container) {
    this.adManager = controller;
    this.webView = webView;
    this.activity = activity;
    this.container = container;
  }

  final AdController adManager;

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // A null title, or a title equal to this literal Chinese string, hides the WebView instead of
    // attaching it.
    if (adManager.bannerTitle == null || "找不到网页".equals(adManager.bannerTitle)) {
      webView.setVisibility(View.GONE);
    } else {

      try {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.FILL_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);

        View contentView = adManager.wrapWebView(webView, 72);

        contentView.setLayoutParams(layoutParams);
        container.addView(contentView);
        container.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        if (ShareApplication.debugEnabled) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, final String url) {
    if ("http://closead/".equals(url)) {
      webView.loadUrl("");
      webView.setVisibility(View.GONE);
      webView.clearHistory();
    } else {
      AdController.openLink(activity, url);
    }
    // Returning true for every URL stops the WebView from navigating by itself.
    return true;
  }
}
