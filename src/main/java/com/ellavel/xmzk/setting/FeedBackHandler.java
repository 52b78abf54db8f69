/*
 * Handles the feedback submission result: any message first hides the progress dialog, then code 1
 * thanks the user and sends Back to the feedback screen, and code 2 reports failure.
 */
package com.ellavel.xmzk.setting;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.ellavel.loadimage.Utils;

class FeedBackHandler extends Handler {
	final FeedBack feedBack;

	FeedBackHandler(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	@Override
	public void handleMessage(Message msg) {
		Utils.dismissProcessDialog();
		switch (msg.what) {
		case 1:
			Utils.showToast("反馈成功，谢谢您！");
			feedBack.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case 2:
			Utils.showToast("反馈失败，请检查");
			break;
		}
	}
}
