/*
 * Posts the comment text on a background thread under the activity's nickname.
 */
package com.ellavel.xmzk.ui;

class CommentPostThread extends Thread {
	final AritcleCommentActivity commentActivity;
	private final String commentText;
	CommentPostThread(AritcleCommentActivity commentActivity, String text) {
		this.commentActivity = commentActivity;
		commentText = text;
	}

	public void run() {
		// The nickname, article id and handler are read at run time, and the result arrives later
		// as a handler message.
		commentActivity.article_comment(commentActivity.mArticleId, commentActivity.nickname, commentText, commentActivity.mHandler);
	}
}
