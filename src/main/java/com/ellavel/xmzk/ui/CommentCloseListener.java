/*
 * On click, closes the comment screen by sending the activity a back-key press with a null event,
 * the same way a successful post does.
 */
package com.ellavel.xmzk.ui;

import android.view.KeyEvent;
import android.view.View;

class CommentCloseListener implements View.OnClickListener {
	final AritcleCommentActivity commentActivity;
	CommentCloseListener(AritcleCommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	public void onClick(View v) {
		commentActivity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
