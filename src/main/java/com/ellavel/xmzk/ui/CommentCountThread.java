package com.ellavel.xmzk.ui;

import com.ellavel.loadimage.Utils;

class CommentCountThread extends Thread {
	final ArticleActivity articleActivity;
	CommentCountThread(ArticleActivity articleActivity) {
		this.articleActivity = articleActivity;
	}

	public void run() {
		try {
			// On any failure the count is left as is and no label update is posted through
			// Utils.mainHandler.
			articleActivity.commentCount = articleActivity.getCommentCount();
			Utils.mainHandler.post(new CommentCountUpdater(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
