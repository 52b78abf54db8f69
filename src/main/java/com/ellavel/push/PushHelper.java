/*
 * Starts the push service, stores the next alarm time in preferences, then schedules that alarm.
 */
package com.ellavel.push;

import android.content.Context;

import com.utils.PerfHelper;

// 初次运行：启动推送服务，设定每周提醒
public class PushHelper {

	public static void init(Context context) {
		MPushService.startPushService(context);
		PerfHelper.setInfo("p_alarm_time_setting", AlarmScheduler.computeNextAlarmTime());
		AlarmScheduler.scheduleAlarm(context, true);
	}

	public static void start(Context context) {
		init(context);
	}
}
