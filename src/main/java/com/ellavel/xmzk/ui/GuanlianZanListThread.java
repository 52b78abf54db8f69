/*
 * Off the UI thread, posts the article id to the given URL. The response is handed to the
 * activity's setZanList, with single quotes first replaced by ‘.
 */
package com.ellavel.xmzk.ui;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.ellavel.dao.TrustAllHttpClient;

class GuanlianZanListThread implements Runnable {
	final GuanlianArticleActivity activity;
	private final String id;
	private final String url;
	GuanlianZanListThread(GuanlianArticleActivity activity, String articleId, String apiUrl) {
		this.activity = activity;
		id = articleId;
		url = apiUrl;
	}

	public void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id));
		// Starts empty so that a failed request skips setZanList entirely.
		String content = "";
		try {
			content = TrustAllHttpClient.httpPost(url, nameValuePairs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!content.equals("")) {
			content = content.replaceAll("'", "‘");
			try {
				// Exceptions from setZanList are logged and swallowed, so the thread simply ends.
				activity.setZanList(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
};
