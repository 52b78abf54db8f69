/*
 * Thread that builds the bind page query from the stored user id, a key from JniUtils, the pid and
 * the URL-encoded device model. It then clears all WebView cookies and loads mBindUrl plus that
 * query in the activity's webView.
 */
package com.ellavel.xmzk.ui;

import android.os.Build;
import android.webkit.CookieManager;

import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;

class BindUrlLoader extends Thread {
	final WeiboBangdingActivity activity;

	BindUrlLoader(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String URLParam = "&uid=" + PerfHelper.getStringData("p_user_setting") + "&e="
				+ JniUtils.getkey() + "&platform=a" + "&pid=" + FinalVariable.pid + "&mobile=" + URLEncoder.encode(Build.MODEL);
		// Cookies are removed before the load, so the bind page opens without cookies from earlier
		// sessions.
		CookieManager.getInstance().removeAllCookie();
		activity.webView.loadUrl(activity.mBindUrl + URLParam);
	}
}
