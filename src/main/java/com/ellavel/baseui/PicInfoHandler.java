/*
 * Result handler for picture sharing: every message first calls endToWeixin, and only what == 0
 * also shows the resource-failure toast.
 */
package com.ellavel.baseui;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;

class PicInfoHandler extends Handler {

	final BasePicInfoActivity activity;

	PicInfoHandler(BasePicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.endToWeixin();
		if (msg.what == 0) {
			Utils.showToast("资源获取失败");
		}
	}

}
