/*
 * Drives the bind flow in the activity's WebView by checking each page start for special urls. The
 * cancel prefix closes the activity. The bound prefix loads a local success page and then either
 * fetches user info, for sina and qq with the reply going to bindHandler, or marks the account
 * bound directly. The loading view shows when a link is followed and hides when a page finishes.
 */
package com.ellavel.xmzk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.app.ShareApplication;
import com.ellavel.data.WeiboPusher;
import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

class BindWebViewClient extends WebViewClient {
	final WeiboBangdingActivity activity;

	BindWebViewClient(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.activity.loading.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// This branch skips super.onPageStarted, so only the other urls reach it.
		if (url.startsWith("http://weibo_bind_canceled")) {// 取消绑定
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		} else {
			if (url.startsWith("http://weibo_binded/")) {// 绑定成功
				this.activity.webView.clearCache(true);
				this.activity.webView.clearHistory();
				this.activity.webView.loadUrl("file:///android_asset/bangdingsuccess.html");
				if (this.activity.sname.equals("sina")
						|| this.activity.sname.equals("qq")) {
					try {
						// The text after the last '=' in the url is passed to the fetch.
						// BindResultHandler later stores the user info that comes back.
						WeiboPusher.fetchUserInfo(this.activity.sname, url.substring(url.lastIndexOf("=") + 1),
								this.activity.bindHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					PerfHelper.setInfo("p_share_state_setting" + this.activity.sname, true);
					Utils.showToast("绑定成功");
					activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
				}
				// This runs for every bound url, whichever branch ran above. It sends "1" and the
				// app version, and reports to bindHandler.
				if (this.activity.tuijian_switch) {// 微博推荐开关打开时调用接口
					try {
						WeiboPusher.sendSuggestion(this.activity.sname,"1",ShareApplication.getVersionName(),this.activity.bindHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		this.activity.loading.setVisibility(View.VISIBLE);
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		 // Cancelling the handler stops loading any page whose certificate check fails.
		 if (handler != null) {  
		        handler.cancel(); 
		    }  
	}

}
