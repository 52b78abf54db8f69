/*
 * Startup work run off the main thread: a first run registers the device and sets default
 * preferences, a later run just waits, and both post 1001 to the activity's handler.
 */
package com.ellavel.baseui;

import com.ellavel.dao.ClientInfo;
import com.ellavel.push.PushHelper;
import com.utils.PerfHelper;

class InitTask implements Runnable {

	final BaseInitAcitvity activity;

	InitTask(BaseInitAcitvity acitvity) {
		this.activity = acitvity;
	}

	@Override
	public void run() {
		
		if (!"".equals(PerfHelper.getStringData("p_user_setting"))
				&& !"11111111".equals(PerfHelper.getStringData("p_user_setting"))) {// 判断是不是初次安装运行本程序
			try {
				// An interrupted sleep sends no message but still reaches initNetPart.
				Thread.sleep(4000);
				activity.handler.sendEmptyMessage(1001);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			try {
				ClientInfo.registerDevice();
				activity.initparts();
				PerfHelper.setInfo("p_push_setting", true);
				PerfHelper.setInfo("p_text_setting", "m");
				PushHelper.start(activity);
				PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
				activity.handler.sendEmptyMessage(1001);
			} catch (Exception e) {
				// Failure posts 1004 and returns, so initNetPart is skipped.
				activity.handler.sendEmptyMessage(1004);
				e.printStackTrace();
				return;
			}
		}
		activity.initNetPart();
	}

}
