/*
 * Shows the popup ad once its page has loaded and AdFullChromeClient has parsed popupConfig from
 * the title. It records the display time per slot in preferences and scales the configured height
 * to the phone width. It then anchors the wrapped WebView at the bottom of the given layout and
 * animates it in from the side selected by showFrom. The close URL hides and blanks the WebView,
 * and other links go to AdController.openLink.
 */
package com.ellavel.ad;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.utils.PerfHelper;

import java.util.Date;

class AdPopupWebViewClient
  extends WebViewClient
{
  AdPopupWebViewClient(AdController controller, WebView webView, Activity activity, int pos, RelativeLayout container) {
    this.adManager = controller;
    this.webView = webView;
    this.activity = activity;
    this.position = pos;
    this.layout = container;
  }

  final AdController adManager;

  private final WebView webView;
  private final Activity activity;
  private final int position;
  private final RelativeLayout layout;

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // A null popupConfig, meaning the title did not parse, leaves the page loaded but never
    // attached.
    if (adManager.popupConfig != null) {
      // Stores the current time, formatted by AdController.dateFormat, under "ispoped" plus the
      // slot. For example, position 2 uses the key ispoped2.
      PerfHelper.setInfo("ispoped"+position, AdController.dateFormat.format(new Date()));
      // The configured height is relative to a 480-wide reference. For example, 100 on a phone
      // width of 720 becomes 100 * 720 / 480 = 150. Multiplying before dividing keeps integer
      // truncation to a single step.
      int adHeight = adManager.popupConfig.height * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
      View contentView = adManager.wrapWebView(webView, adHeight);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);

      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

      contentView.setLayoutParams(layoutParams);

      layout.addView(contentView);
      // Clears any earlier animation so the show method below starts from a clean state.
      contentView.clearAnimation();

      // showFrom values 1 to 4 select left, right, top or bottom. Any other value leaves the view
      // added without an entry animation.
      if ("1".equals(adManager.popupConfig.showFrom+"")) {
        adManager.showFromLeft(contentView, adManager.popupConfig);
      } else if ("2".equals(adManager.popupConfig.showFrom + "")) {
        adManager.showFromRight(contentView, adManager.popupConfig);
      } else if ("3".equals(adManager.popupConfig.showFrom + "")) {
        adManager.showFromTop(contentView, adManager.popupConfig);
      } else if ("4".equals(adManager.popupConfig.showFrom + "")) {
        adManager.showFromBottom(contentView, adManager.popupConfig);
      }
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, final String url) {

    if ("http://closead/".equals(url)) {
      webView.setVisibility(View.GONE);
      webView.loadUrl("");
      webView.clearHistory();
    } else {
      AdController.openLink(activity, url);
    }

    // Returning true keeps every navigation inside these two branches.
    return true;
  }
}
