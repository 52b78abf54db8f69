/*
 * Arms a weekly repeating reminder from the time stored under "p_alarm_time_setting" and decides,
 * each time it fires, whether a notification is due. scheduleAlarm turns the gap between that
 * stored minute and now into a future trigger time. computeNextAlarmTime picks a random time
 * between 21:00 and 22:00. shouldNotify and isWeekBoundary compare now with the stored preferences
 * and rewrite "Alarmalert" as they go, so calling them changes what later calls read.
 */
package com.ellavel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ellavel.app.ShareApplication;
import com.utils.PerfHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AlarmScheduler {

	// 间隔时间
	private final static int WEEK = 7;

	/**
	 * Returns the stored time minus now in milliseconds, negative once it has passed; with ischeck
	 * false both are cut to the minute, with true the stored time gets ":00" and now keeps its
	 * seconds.
	 */
	public static long getNextAlarmDelay(boolean ischeck) {
		String format = "yyyy-MM-dd HH:mm";
		String sortTime = "";
		String nowTime = "";
		Date alarmTime = null;
		Date sysTime = null;
		// Returned unchanged when no time is stored.
		long res = 1992L;
		String alert = PerfHelper.getStringData("p_alarm_time_setting");
		if (alert != null && !"".equals(alert)) {
			// Keeps the 16-character "yyyy-MM-dd HH:mm" prefix; a shorter stored string throws
			// StringIndexOutOfBoundsException.
			sortTime = alert.substring(0, 16);
			if (ischeck) {
				sortTime += ":00";
				format = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format);

			nowTime = sdf.format(new Date()).toString();
			try {
				alarmTime = sdf.parse(sortTime);
				sysTime = sdf.parse(nowTime);

			} catch (ParseException e) {

				e.printStackTrace();
			}
			res = alarmTime.getTime() - sysTime.getTime();
		}
		return res;
	}

	/**
	 * Returns the date seven days ahead plus a random time, and stores today's date with that same
	 * time under "Alarmalert" and "notify".
	 */
	public static String computeNextAlarmTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date time = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + WEEK);
		try {
			// Formatting and parsing back drops the time of day, leaving midnight of that date.
			time = sdf.parse(sdf.format(calendar.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String hour = " 21:";
		String timeString = "";
		// j runs from 0 to 12, giving 5-minute steps: j=1 is padded to " 21:05:00", j=7 gives "
		// 21:35:00", and j=12 becomes " 22:00:00" because 21:60 is not a valid time.
		int j = new Random().nextInt(13);
		if (j == 0 || j == 1) {
			timeString = hour + "0" + j * 5 + ":00";
		} else if (j == 12) {
			timeString = " 22:00:00";
		} else {
			timeString = hour + j * 5 + ":00";
		}
		if (ShareApplication.debugEnabled) {
			Log.i("xl", "提醒时间" + timeString);
		}
		PerfHelper.setInfo("Alarmalert", sdf.format(new Date()) + timeString);
		PerfHelper.setInfo("notify", sdf.format(new Date()) + timeString);
		return sdf.format(time) + timeString;
	}

	/**
	 * Arms an RTC_WAKEUP alarm repeating weekly, first firing at the next occurrence of the stored
	 * time, found by adding the normalised delay to now.
	 */
	public static void scheduleAlarm(Context context, boolean ischeck) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent("com.ellavel.alarm.action");
		i.setClass(context, AlarmReceiver.class);
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);

		long delay = getNextAlarmDelay(ischeck);
		while (delay < 0) {
			// A past time moves forward by whole weeks until it is ahead: -3,600,000 becomes
			// 601,200,000 ms, i.e. 6 days 23 hours.
			delay += WEEK * 24 * 60 * 60 * 1000;
		}
		delay += System.currentTimeMillis();
		// A week is 604,800,000 ms, which fits in an int, so this product does not overflow.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, delay, WEEK * 24
				* 60 * 60 * 1000, pIntent);
	}

	/**
	 * Returns true when either stored time is missing, or when now is past "Alarmalert", which
	 * then gets today's date. Returns false when now lies between the setting and "Alarmalert",
	 * also re-dating it, and false otherwise.
	 */
	public static boolean shouldNotify() {
		String format = "yyyy-MM-dd HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String sTime = PerfHelper.getStringData("Alarmalert");
		String setTime = PerfHelper.getStringData("p_alarm_time_setting");
		String notifyTime="";
		String clockTime = "";
		String nowTime = "";
		Date alarmTime = null;
		Date sysTime = null;
		Date clTime = null;
		boolean isnotify = false;
		String hourMin="";
		if (sTime != null && !"".equals(sTime)) {
			// Index 10 is the space after the date, so hourMin keeps the time part with its
			// leading space, ready to follow a new date.
			hourMin = sTime.substring(10);
			clockTime = sTime.substring(0, 16);
			if(setTime!=null&&!"".equals(setTime)){
				notifyTime = setTime.substring(0, 16);
				nowTime = sdf.format(new Date()).toString();
				try {
					alarmTime = sdf.parse(clockTime);
					sysTime = sdf.parse(nowTime);
					clTime = sdf.parse(notifyTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(sysTime.getTime()>alarmTime.getTime()){
					PerfHelper.setInfo("Alarmalert", nowTime.split(" ")[0]+hourMin);
					isnotify=true;
				}else if(sysTime.getTime()>=clTime.getTime()&&sysTime.getTime()<alarmTime.getTime()){
					PerfHelper.setInfo("Alarmalert", nowTime.split(" ")[0]+hourMin);
					isnotify=false;
				}
			}else{
				isnotify= true;
			}
		}else{
			isnotify= true;
		}
		return isnotify;
	}
	
	
	
	/**
	 * True when no time is stored, or when the stored minute and now differ by a whole number of
	 * weeks, zero included; for example -604,800,000 % 604,800,000 is 0. If the stored time is
	 * still ahead, it first copies "notify" into "Alarmalert".
	 */
	public static boolean isWeekBoundary() {
		String format = "yyyy-MM-dd HH:mm";
		String sortTime = "";
		String nowTime = "";
		Date alarmTime = null;
		Date sysTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String alert = PerfHelper.getStringData("p_alarm_time_setting");
		boolean flag = false;
		if (alert != null && !"".equals(alert)) {
			sortTime = alert.substring(0, 16);
			nowTime = sdf.format(new Date()).toString();
			try {
				sysTime = sdf.parse(nowTime);
				alarmTime = sdf.parse(sortTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(sysTime.getTime()<alarmTime.getTime()){
				PerfHelper.setInfo("Alarmalert", PerfHelper.getStringData("notify"));
			}
			long delay = getNextAlarmDelay(false);
			flag = (delay % (WEEK * 24 * 60 * 60 * 1000) == 0);
		}else{
			flag=true;
		}
		return flag;
	}
}
