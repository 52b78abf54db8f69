/*
 * WebView client for the web info screen that hides the loading view and hands audio, video and
 * apk links to other apps, closing the screen after each hand-off.
 */
package com.ellavel.baseui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

	final ShowWebInfo host;

	WebPageClient(ShowWebInfo host) {
		this.host = host;
	}

	@Override
	public void onLoadResource(WebView view, String url)  {
		// Media resources hide the loading view before the page finishes; the check has no dot, so
		// any url ending in these letters matches.
		if ((url.endsWith("mp3")) || (url.endsWith("jpg")) || (url.endsWith("png")))
			host.loadingView.setVisibility(View.GONE);
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url)  {
		if (url.endsWith(".apk")) {
			Uri localUri = Uri.parse(url);
			Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
			host.startActivity(localIntent);
			host.finish();
		}
		host.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)  {
		Uri localUri = Uri.parse(url);
		Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
		// mp3 and mp4 links go to an external player through a VIEW intent with an explicit type;
		// returning true keeps the WebView from loading them.
		if (url.endsWith(".mp3")) {
			localIntent.setDataAndType(localUri, "audio/mp3");
			host.startActivity(localIntent);
			host.finish();
			return true;
		}
		if (url.endsWith(".mp4")) {
			localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			localIntent.setType("video/mp4");
			localIntent.setDataAndType(localUri, "video/mp4");
			host.startActivity(localIntent);
			host.finish();
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
