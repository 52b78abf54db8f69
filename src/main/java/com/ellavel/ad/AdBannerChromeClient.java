/*
 * Reads the banner WebView's page title as a small JSON protocol and records the result on the
 * shared AdController, where AdBannerWebViewClient reads it once the page finishes. If the title
 * is a JSON object with code 1 and an ad_provider other than ellavel, providerInfo is filled in
 * and the banner title is cleared. Any other code clears the title. A title that is not such an
 * object is kept only if it parses as a JSON array.
 */
package com.ellavel.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdBannerChromeClient
  extends WebChromeClient
{

  AdBannerChromeClient(AdController manager) {
    adManager = manager;
  }

  final AdController adManager;

  @Override
  public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                      long quota, long estimatedDatabaseSize,
                                      long totalQuota,
                                      WebStorage.QuotaUpdater quotaUpdater) {
    // Grants a fixed quota of 5 * 1024 * 1024 = 5,242,880 bytes and ignores the sizes the page
    // reported.
    quotaUpdater.updateQuota(5 * 1024 * 1024);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    // The raw title is stored first so later branches only have to clear it. The code 1 branch for
    // "ellavel", and code 1 without ad_provider, both return with it still set.
    adManager.bannerTitle = title;
    try {
      JSONObject object = new JSONObject(title);
      if (object.has("code")) {
        if (object.getInt("code") == 1) {
          if (object.has("ad_provider")) {
            String ad_provider = object.getString("ad_provider");
            if ("ellavel".equals(ad_provider)) {
              adManager.providerInfo = null;
              return;
            }

            adManager.providerInfo = new AdProviderInfo();
            adManager.providerInfo.keyOrId = object.getString("keyorid");
            adManager.providerInfo.provider = ad_provider;
            adManager.bannerTitle = null;
          }
        } else {
          adManager.bannerTitle = null;
        }
        return;
      }
    }
    catch (JSONException e) {
      adManager.bannerTitle = null;
    }

    // Only a JSON array survives here. For example, "[1,2]" is kept, while a plain page title or
    // "{}" becomes null.
    try {
      new JSONArray(title);
      adManager.bannerTitle = title;
    }
    catch (JSONException e) {
      adManager.bannerTitle = null;
    }
  }

}
