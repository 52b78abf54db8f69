/*
 * Parses the popup page's title into ad settings for its slot and stores them on AdController as
 * popupConfig. AdPopupWebViewClient checks popupConfig before showing the popup. Also grants a
 * fixed 5 MB web database quota.
 */
package com.ellavel.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ellavel.app.ShareApplication;

class AdFullChromeClient
  extends WebChromeClient
{
  AdFullChromeClient(AdController controller, int position) { this.adManager = controller; this.adSlot = position; }

  final AdController adManager;

  private final int adSlot;

  @Override
  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                      long estimatedDatabaseSize, long totalQuota,
                                      WebStorage.QuotaUpdater quotaUpdater) {
    quotaUpdater.updateQuota(5 * 1024 * 1024);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    try {
      adManager.popupConfig = AdUtils.parseAdSettings(title, adSlot);
      // popupTitle is updated only after a successful parse.
      adManager.popupTitle = title;
    } catch (Exception e) {
      if (ShareApplication.debugEnabled) {
        e.printStackTrace();
      }
      adManager.popupConfig = null;
    }
  }
}
