/*
 * Main-thread handler for the startup screen: message 1004 closes the activity and shows the
 * network-error toast; every other code calls begin_StartActivity.
 */
package com.ellavel.baseui;

import android.os.Handler;
import android.os.Message;

import com.ellavel.resource.Strings;
import com.ellavel.loadimage.Utils;

class InitHandler extends Handler {

	final BaseInitAcitvity activity;

	InitHandler(BaseInitAcitvity acitvity) {
		this.activity = acitvity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1004){
			activity.finish();
			Utils.showToast(Strings.network_error);
		}else 
			activity.begin_StartActivity();
	}
}
