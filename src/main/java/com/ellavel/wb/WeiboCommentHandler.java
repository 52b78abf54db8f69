/*
 * Handles messages sent back to a comment activity and acts on that activity's fields on the
 * handler's thread. Code 10000 ends the activity, code 10002 only reports, and code 10001 opens a
 * bind screen. For 10000 and 10002, msg.obj must not be null, since its text becomes the toast.
 */
package com.ellavel.wb;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

class WeiboCommentHandler extends Handler{

	final WeiboCommentActivity activity;
	
	WeiboCommentHandler(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			activity.loading.setVisibility(View.GONE);
			Utils.showToast(msg.obj.toString());
			// The result 10000 carrying the original intent is set only when type is 1 or the
			// checkbox is ticked; in every other case finish runs with no result set here.
			if (activity.type == 1 || activity.checkBox.isChecked()) {
				activity.setResult(10000, activity.getIntent());
			}
			activity.finish();
			break;
		case 10002:
			activity.loading.setVisibility(View.GONE);
			Utils.showToast(msg.obj.toString());
			break;
		case 10001:
			// The bind URL carries pid, a fixed cid of 3 and the uid saved under p_user_setting,
			// and sname is appended again below.
			String url = activity.bindUrl + "?pid=" + FinalVariable.pid
					+ "&cid=3" + "&uid="+PerfHelper.getStringData("p_user_setting");
			Intent intent = new Intent();

			intent.putExtra("m_mainurl", url + "&sname=" + activity.sname);
			intent.putExtra("sname", activity.sname);
			// The target screen is chosen by an action string read from resources, not by class.
			intent.setAction(activity.getResources().getString(WeiboStrings.activity_share_bind));
			activity.startActivity(intent);
			break;
		}
	}
}
