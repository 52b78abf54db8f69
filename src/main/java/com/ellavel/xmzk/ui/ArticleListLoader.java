/*
 * Posts the article id to url on a background thread. When the reply is not empty, it passes the
 * reply to the activity's parseZanCount and stores the result in the activity's zanRank field.
 * Exceptions from the post or from parsing are printed, and zanRank keeps its old value.
 */
package com.ellavel.xmzk.ui;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.ellavel.dao.TrustAllHttpClient;

class ArticleListLoader implements Runnable {
	final AnimArticleActivity activity;
	private final String id;
	private final String url;

	ArticleListLoader(AnimArticleActivity activity,String id, String url) {
		this.activity = activity;
		this.id=id;this.url=url;
	}

	@Override
	public void run() {
		List<BasicNameValuePair> nameValues = new ArrayList<BasicNameValuePair>();
		nameValues.add(new BasicNameValuePair("id", id));
		// The value starts empty, so a failed post leaves it empty and the parse step below is
		// skipped.
		String content = "";
		try {
			content = TrustAllHttpClient.httpPost(url,
					nameValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!content.equals("")) {
			// Straight single quotes are turned into ‘ before the text is parsed.
			content = content.replaceAll("'", "‘");
			try {
				activity.zanRank = activity.parseZanCount(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
