/*
 * Controls an article fragment's web view. It hides the loading view, mirrors remote png and jpg
 * images to local files, treats a back pseudo-URL as popping the article history, and sends
 * clicked links to an image dialog, a media player or an in-app web page. After a real page
 * finishes, it stores the page HTML through the script bridge when needed and then resets the
 * fragment.
 */
package com.ellavel.basefragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.resource.Strings;
import com.utils.FileUtils;

import java.util.ArrayList;

class ArticleWebViewClient extends WebViewClient {
	final AraticleFragment fragment;

	ArticleWebViewClient(final AraticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// Local file loads only hide the loading view and skip the base call.
		if (url.startsWith("file")) {
			fragment.loadingView.setVisibility(View.GONE);
		} else {
			if (url.endsWith("png") || url.endsWith("jpg")) {
				fragment.loadingView.setVisibility(View.GONE);
				String filename = FileUtils.converPathToName(url);
				// Maps the image path relative to ApiUrls.baseUrl to a file URI under the image
				// folder, named by FileUtils.converPathToName.
				String imagePath = url.replace(ApiUrls.baseUrl, "")
						.replaceAll("file://", "");
				String localUrl = "file://" + FileUtils.sdPath + "image/" + filename;
				fragment.imageReplacements.put(imagePath, localUrl);
				new ImageDownloadThread(this, filename, url).start();
			}
			super.onLoadResource(view, url);
		}
	}

	@Override
	public void onPageFinished(WebView view, final String url) {
		super.onPageFinished(view, url);
		if (ShareApplication.debugEnabled) {
			System.out.println(url);
		}
		// 链接点击回退功能
		if (url.equals("data:back,")) {
			// History is kept per position under its string key. The last entry is the page being
			// left, so it is removed; the new last entry then becomes current, or the cached list
			// item at this position when none remain.
			@SuppressWarnings("unchecked")
			ArrayList<Listitem> hisitems = (ArrayList<Listitem>) BaseArticleActivity.o_items
					.get(new StringBuilder(String.valueOf(fragment.position))
							.toString());
			if (hisitems != null && hisitems.size() > 0) {
				hisitems.remove(hisitems.size() - 1);
				if (hisitems.size() > 0) {
					fragment.currentItem = hisitems.get(hisitems.size() - 1);
				} else {
					fragment.currentItem = (Listitem) ShareApplication.cachedList
							.get(fragment.position);
				}
			}
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.refreshing = true;
			fragment.loadArticle();
		} else {
			// Any other data: URL reloads the article without touching history.
			if (url.startsWith("data")) {
				fragment.loadingView.setVisibility(View.VISIBLE);
				fragment.loadArticle();
			} else {
				if (fragment.titleVisible) {
					if (fragment.loadingView != null) {
						fragment.loadingView.setVisibility(View.GONE);
					}
					if (!"file:///android_asset/errorzh.html".equals(url)
							&& fragment.webView != null) {
						// 转义单引号，避免拼接 SQL 出错
						String mark = fragment.currentItem.n_mark == null ? null
								: fragment.currentItem.n_mark.replace("'", "''");
						long len = DatabaseHelper.getInstance().count("readitem",
								"n_mark='" + mark + "'");
						// Zero readitem rows for the mark means the page is passed to the loadhtml
						// bridge along with its head markup and position.
						if (len <= 0) {
							fragment.webView
									.loadUrl("javascript:window.loadhtml.showHTML('"
											+ fragment.currentItem.n_mark
											+ "', '<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>',"
											+ fragment.position + ");");
						}
						fragment.webView.postInvalidate();
						fragment.applyDayNightMode();
						fragment.reset();
						if (fragment.refreshing) {
							fragment.refreshing = false;
						}
					}
				}
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		// When handleUrl returns true the click is consumed. Returning true below also stops the
		// web view loading the URL itself, while false lets it load unhandled non-http links.
		if (!fragment.handleUrl(url)) {
			if (url.endsWith(".jpg") || url.endsWith(".png")) {
				fragment.showImageDialog(url, fragment.pageTitle);
				return true;
			} else if (url.startsWith("file")) {
				// File links become server URLs so the media and http checks below apply.
				url = url.replace("file://", ApiUrls.baseUrl);
			}
			if (url.endsWith(".mp3")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, "audio/mp3");
				fragment.startActivity(intent);
			} else if (url.endsWith(".mp4")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Uri uri = Uri.parse(url);
				intent.setType("video/mp4");
				intent.setDataAndType(uri, "video/mp4");
				fragment.startActivity(intent);
			} else if (url.startsWith("http")) {
				Intent intent = new Intent();
				intent.setAction(fragment.context.getResources().getString(
						Strings.activity_article_showwebinfo));
				intent.putExtra("url", url);
				fragment.startActivity(intent);
			} else {
				return false;
			}
			return true;
		}
		return true;
	}
}
