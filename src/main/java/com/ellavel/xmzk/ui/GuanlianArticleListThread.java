/*
 * Off the UI thread, posts the article id to the given URL. The response goes through the
 * activity's parseZanCount, and the result is stored in zanRank. Nothing is returned, so readers
 * must check zanRank later.
 */
package com.ellavel.xmzk.ui;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.ellavel.dao.TrustAllHttpClient;

class GuanlianArticleListThread implements Runnable {
	final GuanlianArticleActivity activity;
	private final String articleId;
	private final String url;
	GuanlianArticleListThread(GuanlianArticleActivity activity, String id, String apiUrl) {
		this.activity = activity;
		articleId = id;
		url = apiUrl;
	}

	public void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", articleId));
		// Starts empty so that a failed request skips parsing and leaves zanRank unchanged.
		String content = "";
		try {
			content = TrustAllHttpClient.httpPost(url, nameValuePairs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!content.equals("")) {
			// Single quotes in the response are replaced with ‘ before parsing.
			content = content.replaceAll("'", "‘");
			try {
				// A parse error is logged, and zanRank keeps its earlier value.
				activity.zanRank = activity.parseZanCount(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
