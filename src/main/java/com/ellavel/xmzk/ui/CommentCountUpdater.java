/*
 * Runs on the main thread and writes the fetched comment count into the title's count label.
 */
package com.ellavel.xmzk.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.ellavel.xmzk.R;

class CommentCountUpdater implements Runnable {
	final CommentCountThread task;
	CommentCountUpdater(CommentCountThread task) {
		this.task = task;
	}

	public void run() {
		TextView comment_num = (TextView) task.articleActivity.findViewById(R.id.title_comment_num);
		// A null, empty or "0" count all display as "0".
		if (!TextUtils.isEmpty(task.articleActivity.commentCount) && !"0".equals(task.articleActivity.commentCount)) {
			// Counts above 1000 show "999+", so "1500" gives "999+" while "1000" shows as is; a
			// non-numeric count throws NumberFormatException here.
			if (Integer.parseInt(task.articleActivity.commentCount) > 1000) {
				comment_num.setText("999+");
			} else {
				comment_num.setText(task.articleActivity.commentCount);
			}
		} else {
			comment_num.setText("0");
		}
	}
}
