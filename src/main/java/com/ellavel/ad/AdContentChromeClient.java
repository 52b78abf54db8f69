/*
 * Applies the same title protocol as the banner chrome client to the content ad, writing
 * contentTitle and the shared providerInfo on AdController. AdContentWebViewClient reads
 * contentTitle when the page finishes. Both chrome clients write the same providerInfo field, so
 * whichever title arrives last decides its value.
 */
package com.ellavel.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ellavel.app.ShareApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdContentChromeClient
  extends WebChromeClient
{
  AdContentChromeClient(AdController controller) { this.adManager = controller; }

  final AdController adManager;

  @Override
  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                      long estimatedDatabaseSize, long totalQuota,
                                      WebStorage.QuotaUpdater quotaUpdater) {
    // Grants a fixed 5 MB quota regardless of the requested or estimated sizes.
    quotaUpdater.updateQuota(5 * 1024 * 1024);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    // Stored before parsing so each branch below only needs to null it. The "ellavel" branch
    // returns with the raw title still in place.
    adManager.contentTitle = title;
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
            adManager.contentTitle = null;
          }
        } else {
          adManager.contentTitle = null;
        }
        return;
      }
    }
    catch (JSONException e) {
      if (ShareApplication.debugEnabled) {
        e.printStackTrace();
      }
      adManager.contentTitle = null;
    }

    // A title that is not a code-bearing object is kept only if it parses as a JSON array. For
    // example, "[]" is kept and "Home" becomes null.
    try {
      new JSONArray(title);
      adManager.contentTitle = title;
    }
    catch (JSONException e) {
      adManager.contentTitle = null;
    }
  }
}
