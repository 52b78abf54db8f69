/*
 * Runs on its own thread, posts the comment parameters to the service, and turns the reply's code
 * into exactly one Message for the handler: what 10000 for success, 10001 when the account binding
 * is rejected, and 10002 for other failures, each with display text in obj.
 */
package com.ellavel.wb;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.TrustAllHttpClient;
import com.utils.PerfHelper;

import java.util.List;

import org.json.JSONObject;

class CommentThread extends Thread {
	private final List postParams;
	private final String sName;
	private final Handler handler;

	CommentThread(List postParams, String sName, Handler handler) {
		this.postParams = postParams;
		this.sName = sName;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		try {
			String json = TrustAllHttpClient.httpPost("http://push.service.example/wb/api_v2.php", postParams);
			JSONObject jsonobject = new JSONObject(json);
			message.what = jsonobject.getInt("code");
			if (message.what == 1) {
				message.what = 10000;
				message.obj = "评论成功";
			} else {
				switch (message.what) {
					case 0:
						message.what = 10002;
						message.obj = jsonobject.getString("msg");
						break;
					case 2:
						// Code 2 picks the re-bind text if the account was marked bound, then
						// clears every stored binding key for sName so the account counts as
						// unbound.
						message.what = 10001;
						if (PerfHelper.getBooleanData("p_share_state_setting" + sName))
							message.obj = "请重新绑定微博账号";
						else
							message.obj = "请先绑定微博账号";
						PerfHelper.setInfo("p_share_state_setting" + sName, false);
						PerfHelper.setInfo("p_share_name_setting" + sName, "");
						PerfHelper.setInfo("p_share_user_image_setting" + sName, "");
						PerfHelper.setInfo("p_share_user_id_setting" + sName, "");
						break;
					case 3:
						message.what = 10002;
						message.obj = "微博已评论";
						break;
					// Codes not listed reach the handler unchanged, with obj left null.
					default:
						break;

				}

			}
		} catch (Exception e) {
			message.what = 10002;
			message.obj = "评论失败";
			e.printStackTrace();
		}
		handler.sendMessage(message);
	}
}
