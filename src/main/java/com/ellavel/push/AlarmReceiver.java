/*
 * Handles the weekly reminder broadcast and the boot and clock-change broadcasts. The reminder
 * action posts a notification that plays a sound, cancels itself when tapped, and opens the
 * activity named by StringIds.activity_init. Boot and time changes re-arm the weekly alarm through
 * AlarmScheduler.scheduleAlarm.
 */
package com.ellavel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellavel.dao.DrawableIds;
import com.ellavel.dao.StringIds;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// For the weekly reminder alarm, notify only when shouldNotify and isWeekBoundary are true.
		if ("com.ellavel.alarm.action".equals(action)) {
			// isWeekBoundary runs only when shouldNotify returns true, and both may rewrite the
			// stored "Alarmalert" preference.
			if (AlarmScheduler.shouldNotify() && AlarmScheduler.isWeekBoundary()) {
				NotificationManager nManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification();
				notification.icon = DrawableIds.ic_push;
				notification.tickerText = context.getResources().getString(
						StringIds.app_name) + "定时提醒";
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				Intent startActivityIntent = new Intent(
						context.getResources().getString(
								StringIds.activity_init));

				startActivityIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityIntent.putExtra("AlarmReceiver", true);
				// With request code 0 and no flags, an existing matching PendingIntent is returned
				// unchanged.
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, startActivityIntent, 0);
				notification.setLatestEventInfo(context, context
						.getResources().getString(StringIds.app_name)
						+ "定时提醒", context.getResources().getString(
						StringIds.alarm_des), contentIntent);
				// The app_name resource id doubles as the notification id, so a new reminder
				// replaces the previous one.
				nManager.notify(StringIds.app_name, notification);
			}
		} else if (action
				.equals(Intent.ACTION_BOOT_COMPLETED)) { // 手机启动
			// The flag only chooses whether getNextAlarmDelay parses with a seconds field;
			// FLAG_CANCEL_CURRENT replaces any earlier schedule either way.
			if (AlarmScheduler.isWeekBoundary()) {
				AlarmScheduler.scheduleAlarm(context, false);
			} else {
				AlarmScheduler.scheduleAlarm(context, true);
			}
		} else if (action.equals(Intent.ACTION_TIME_CHANGED)) { // 时间修改
			if (AlarmScheduler.isWeekBoundary()) {
				AlarmScheduler.scheduleAlarm(context, false);
			} else {
				AlarmScheduler.scheduleAlarm(context, true);
			}
		}
	}
}
