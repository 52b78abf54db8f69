/*
 * Background thread that posts a feedback form and reports the outcome to a Handler as empty
 * message 1 or 2, so the caller must treat the message code as the result.
 */
package com.ellavel.dao;

import android.os.Handler;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.info;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

//意见反馈的异步任务
class FeedbackTask extends Thread {
	private final List<BasicNameValuePair> params;
	private final Handler handler;

	FeedbackTask(List<BasicNameValuePair> params, Handler handler) {
		this.params = params;
		this.handler = handler;
	}

	public void run() {
		try {
			// Appends to the caller's list, so the same list passed twice would carry client_ver
			// twice.
			this.params.add(new BasicNameValuePair("client_ver",
					ShareApplication.getVersionName()));
			String data = TrustAllHttpClient.httpPost(ApiUrls.suggestUrl, this.params);
			JSONObject jsonObj = new JSONObject(data);
			info jsoninfo = new info();
			jsoninfo.code = jsonObj.getString("code");
			jsoninfo.msg = jsonObj.getString("msg");
			// Code "0" and every exception (network, missing "code" or "msg") both produce message
			// 2; any other code produces 1.
			if ("0".equals(jsoninfo.code))
				this.handler.sendEmptyMessage(2);
			else
				this.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			this.handler.sendEmptyMessage(2);
		}
	}
}
