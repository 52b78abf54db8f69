/*
 * Drives the article WebView. It hides the loading view as resources arrive, maps remote images to
 * local copies and downloads missing ones, and reloads the article after a blank data page. It
 * also sends rendered HTML to a JavaScript bridge for caching and routes clicked links to image
 * dialogs, media players or a separate web activity.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

class GuanlianWebViewClient extends WebViewClient {
	final GuanlianAraticleFragment fragment;
	GuanlianWebViewClient(GuanlianAraticleFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onLoadResource(WebView view, String url) {
		if (url.startsWith("file")) {
			fragment.loadingView.setVisibility(View.GONE);
		} else {
			// For an image under ApiUrls.baseUrl, the key is the path after baseUrl. The value is
			// image/<name> under FileUtils.sdPath, which ImageDownloadThread fills if the file is
			// absent.
			if (url.endsWith("png") || url.endsWith("jpg")) {
				fragment.loadingView.setVisibility(View.GONE);
				String filename = FileUtils.converPathToName(url);
				fragment.imageReplacements.put(
						url.replace(ApiUrls.baseUrl, "").replaceAll(
								"file://", ""), "file://" + FileUtils.sdPath
								+ "image/" + filename);
				new ImageDownloadThread(this,filename,url).start();
			}
			super.onLoadResource(view, url);
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		System.out.println(url + "----------------");
		// A data: URL means the blank page from loadData has finished, as happens after cache
		// clearing, so the article load starts again.
		if (url.startsWith("data")) {
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.loadArticle();
		} else {
			if (fragment.visible) {
				if (fragment.loadingView != null) {
					fragment.loadingView.setVisibility(View.GONE);
				}
				
				// The bundled error page is never cached or restyled.
				if (!"file:///android_asset/errorzh.html".equals(url) && fragment.webView != null) {
					DatabaseHelper dbh = DatabaseHelper.getInstance();
					System.out.println("============" + fragment.listItem.n_mark);

					// hand the rendered page to the JS bridge unless it is already cached
					if (dbh.count("readitem", "n_mark=" + quoteLiteral(fragment.listItem.n_mark)) <= 0) {
						System.out.println("--------------------1");
						fragment.webView.loadUrl("javascript:window.loadhtml.showHTML('"
								+ fragment.listItem.n_mark
								+ "', '<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>',"+fragment.resId+");");
					}
					fragment.webView.postInvalidate();
					fragment.applyDateMode();
					fragment.scheduleLoad();
					// Whatever its prior value, ready is false after this step.
					if (fragment.ready) {
						fragment.ready = !fragment.ready;
					}
				}

			}
		}
	}
	
	/**
	 * Builds the SQL literal for the count filter: null gives NULL, and single quotes are doubled,
	 * so a'b becomes 'a''b'.
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (fragment.isLocalImage(url)) {
			return true;
		}
		if (url.endsWith(".jpg") || url.endsWith(".png")) {
			fragment.showImageDialog(url, fragment.pageTitle);
			return true;
		}
		if (url.startsWith("file")) {
			url = url.replace("file://", ApiUrls.baseUrl);
		}
		if (url.endsWith(".mp3")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, "audio/mp3");
			fragment.startActivity(intent);
			return true;
		} else if (url.endsWith(".mp4")) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Uri uri = Uri.parse(url);
			i.setType("video/mp4");
			i.setDataAndType(uri, "video/mp4");
			fragment.startActivity(i);
			return true;
		} else if (url.startsWith("http")) {
			Intent it = new Intent();
			it.setAction(fragment.context
					.getResources().getString(
							R.string.activity_article_showwebinfo));
			it.putExtra("url", url);
			fragment.startActivity(it);
			return true;
		}
		return false;
	}
}
