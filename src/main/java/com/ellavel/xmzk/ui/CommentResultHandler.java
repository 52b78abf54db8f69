/*
 * Reacts to the result of sending a comment. 10000 hides the loading view, shows msg.obj, sets
 * result 10000 when type is 1 or the checkbox is checked, then goes back. 10001 opens the share
 * bind screen for this sname. 10002 only hides loading and shows the message.
 */
package com.ellavel.xmzk.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

class CommentResultHandler extends Handler {
	final WeiboCommentActivity activity;

	CommentResultHandler(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			this.activity.loading.setVisibility(View.GONE);
			Utils.showToast(msg.obj.toString());
			if (this.activity.type==1|| this.activity.checkBox.isChecked()) {
				this.activity.setResult(10000, this.activity.getIntent());
			}
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case 10001:
			// The bind url carries pid, cid=3 and the stored user id. sname is added to the url
			// extra and is also passed as its own extra.
			String url = this.activity.bindUrl + "?pid=" + FinalVariable.pid 
					+ "&cid=3" + "&uid=" + PerfHelper.getStringData("p_user_setting");
			Intent intent = new Intent();
			intent.putExtra("m_mainurl", url + "&sname=" + this.activity.sname);
			intent.putExtra("sname", this.activity.sname);
			intent.setAction(this.activity.getResources().getString(R.string.activity_share_bind));
			this.activity.startActivity(intent);
			break;
		case 10002:
			this.activity.loading.setVisibility(View.GONE);
			Utils.showToast(msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
