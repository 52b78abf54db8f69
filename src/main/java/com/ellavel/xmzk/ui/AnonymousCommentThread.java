/*
 * Posts a comment on a background thread under the fixed anonymous name "匿名网友", and reports the
 * outcome through the activity's handler.
 */
package com.ellavel.xmzk.ui;

class AnonymousCommentThread extends Thread {
	final AritcleCommentActivity commentActivity;
	private final String commentText;
	AnonymousCommentThread(AritcleCommentActivity commentActivity, String text) {
		this.commentActivity = commentActivity;
		commentText = text;
	}

	public void run() {
		// The article id and handler are read from the activity when the thread runs, not when it
		// is built.
		commentActivity.article_comment(commentActivity.mArticleId, "匿名网友", commentText, commentActivity.mHandler);
	}
}
