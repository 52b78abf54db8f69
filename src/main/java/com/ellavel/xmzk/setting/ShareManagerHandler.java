/*
 * Receives unbind results for the share manager. Code 10000 rebuilds its list so the row shows as
 * unbound and toasts success, 10002 toasts failure, and other codes are ignored.
 */
package com.ellavel.xmzk.setting;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;

class ShareManagerHandler extends Handler {
	final ST_ShareManager manager;

	ShareManagerHandler(ST_ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			manager.init();
			Utils.showToast("解除绑定成功");
			break;
		case 10002:
			Utils.showToast("解除绑定失败");
			break;
		}
	}
}
