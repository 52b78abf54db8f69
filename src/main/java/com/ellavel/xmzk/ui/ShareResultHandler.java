/*
 * Turns share results, chosen by msg.what, into UI feedback. Most cases hide the loading view and
 * show a tip, and 10000 also goes back. 10014 instead fills the comment box with the title, the
 * address from msg.obj and a fixed suffix, and changes the loading text. Unknown codes are
 * ignored.
 */
package com.ellavel.xmzk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

class ShareResultHandler extends Handler {
	final WeibofenxiangActivity activity;

	ShareResultHandler(WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			this.activity.load.setVisibility(View.GONE);
			Utils.showToast(R.string.share_success_tip);
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case 10002:
			this.activity.load.setVisibility(View.GONE);
			Utils.showToast(msg.obj.toString());
			break;
		case 10003:
			this.activity.load.setVisibility(View.GONE);
			Utils.showToast(R.string.not_null_tip);
			break;
		case 10021:
			this.activity.load.setVisibility(View.GONE);
			Utils.showToast(R.string.too_long_tip);
			break;
		case 10001:
			Utils.showToast(R.string.share_bind_tip);
			this.activity.load.setVisibility(View.GONE);
			break;
		case 10014:
			// String.valueOf turns a null obj into "null" instead of throwing.
			String mailaddress = String.valueOf(msg.obj);
			this.activity.comment_view.setText("  "+ this.activity.title + 
					"  " + mailaddress + "[分享自示例杂志Android客户端]");
			this.activity.load.setVisibility(View.GONE);
			this.activity.load_TextView.setText("正在发送...");
			break;
		default:
			break;
		}
	}
}
