/*
 * Shows the received comment count, which is carried in the data's date field, followed by the
 * suffix 条.
 */
package com.ellavel.xmzk.ui;

import com.ellavel.entity.Data;
import com.ellavel.xmzk.fragment.DataCallback;

class CommentCountCallback implements DataCallback {
	final ArticleCommentsActivity activity;
	CommentCountCallback(ArticleCommentsActivity activity) {
		this.activity = activity;
	}

	public void onDataReceived(Data data) {
		// An empty value leaves the label's previous text in place.
		if (!"".equals(data.date)) {
			activity.how_text.setText(data.date + "条");
		}
	}
}
