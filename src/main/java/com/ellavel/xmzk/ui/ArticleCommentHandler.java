/*
 * Handles comment-post results on the main thread. On what 1 it clears the input, shows a
 * pending-review toast and closes the screen; on 2 it shows a failure toast.
 */
package com.ellavel.xmzk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.ellavel.loadimage.Utils;

class ArticleCommentHandler extends Handler{
	final AritcleCommentActivity commentActivity;
	ArticleCommentHandler(AritcleCommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		// The loading view is hidden for every message, including codes other than 1 and 2.
		commentActivity.mLoad.setVisibility(View.GONE);
		switch (what) {
		case 1:
			commentActivity.mEditText.setText("");
			Utils.showToast("评论成功,待审核");
			// Leaves the comment screen by handing the activity a back-key press with a null
			// event.
			commentActivity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case 2:
			Utils.showToast("评论失败");
			break;
		default:
			break;
		}
	};
};
