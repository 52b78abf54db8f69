/*
 * Handles the two outcomes of fetching a bound account's user info, chosen by msg.what. Each
 * setting is stored under a key ending in the activity's sname. On failure the name, image and id
 * are cleared and the state is set to false. On success the name, image url, id and a true state
 * are saved. Every path then closes the activity by simulating the back key.
 */
package com.ellavel.xmzk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

import org.json.JSONException;
import org.json.JSONObject;

class BindResultHandler extends Handler {
	final WeiboBangdingActivity activity;

	BindResultHandler(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10002:
			// The part after the first comma is shown, so "x,err" shows "err,绑定失败". With no comma,
			// indexOf gives -1 and the whole text is shown.
			String result = String.valueOf(msg.obj);
			PerfHelper.setInfo("p_share_state_setting" + this.activity.sname, false);
			PerfHelper.setInfo("p_share_name_setting" + this.activity.sname, "");
			PerfHelper.setInfo("p_share_user_image_setting" + this.activity.sname,"");
			Utils.showToast(result.substring(result.indexOf(",") + 1)
					+ ",绑定失败");
			PerfHelper.setInfo("p_share_user_id_setting" + this.activity.sname, "");
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case 10022:
			// The received JSON is also kept on the activity as jo.
			this.activity.jo = (JSONObject) msg.obj;
			try {
				String name = this.activity.jo.getString("name");// 获取用户信息
				String sicon = this.activity.jo.getString("profile_image_url");
				PerfHelper.setInfo("p_share_name_setting" + this.activity.sname, name);
				PerfHelper.setInfo("p_share_user_image_setting" + this.activity.sname,
						sicon);
				// A missing name or image key throws before this line is reached. A missing id
				// throws after it. Both cases end in the catch, which puts the state back to
				// false.
				PerfHelper.setInfo("p_share_state_setting" + this.activity.sname, true);
				PerfHelper.setInfo("p_share_user_id_setting" + this.activity.sname,
						this.activity.jo.getString("id"));
				Utils.showToast("绑定成功");
				// Result code 10000 with the activity's own intent tells the caller that the bind
				// succeeded.
				activity.setResult(10000, this.activity.getIntent());
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			} catch (JSONException e) {
				e.printStackTrace();
				PerfHelper.setInfo("p_share_state_setting" + this.activity.sname, false);
				Utils.showToast("用户信息获取失败");
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
			break;
		default:
			break;
		}
	}
}
