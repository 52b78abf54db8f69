/*
 * Starts MPushService with an explicit Intent whose action is actionPrefix plus ".START".
 */
package com.ellavel.push;

import android.content.Context;
import android.content.Intent;

// 启动推送服务
public class PushStarter {

	public static void start(Context context) {
		Intent intent = new Intent(context, MPushService.class);
		intent.setAction(MPushService.actionPrefix + ".START");
		context.startService(intent);
	}
}
