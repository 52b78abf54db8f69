/*
 * Enables JavaScript, hands page events to a WebPageClient built with this activity, and loads the
 * "url" extra. things reacts only to the return button; every other click does nothing.
 */
package com.ellavel.baseui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.resource.Ids;
import com.ellavel.resource.Layouts;

/**
 * Shows the page of the "url" extra in a WebView (action activity_article_showwebinfo).
 */
public class ShowWebInfo extends BaseActivity {

	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.showwebinfo);
		loadingView = findViewById(Ids.progressBar);
		WebView webView = (WebView) findViewById(Ids.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void things(View v) {
		if (v.getId() == Ids.return_btn)
			finish();
	}
}
