/*
 * Robolectric tests of the weekly reminder. They check the first-run reminder time and its alarm,
 * and how a boot broadcast moves a past reminder forward by whole weeks. They also check that
 * firing the alarm shows a reminder notification that opens the launch screen. Reminder times are
 * stored as "yyyy-MM-dd HH:mm:ss" strings in preferences, and alarm times are compared within 2 s.
 */
package com.ellavel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellavel.TestSupport;
import com.ellavel.dao.StringIds;
import com.utils.PerfHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class WeeklyReminderTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * 7 × 24 × 3600 × 1000 = 604 800 000 ms.
	 */
	static final long WEEK = 7 * 24 * 3600 * 1000L;
	final Application app = RuntimeEnvironment.getApplication();
	final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Returns the alarm manager's next scheduled alarm, which is the one the code under test just
	 * set.
	 */
	ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	// 初次运行：推送服务启动，提醒时间存为一周后 21:00-22:00，闹钟定在该时间
	@Test
	public void firstRunStoresTheReminderAndSchedulesIt() throws Exception {
		PushHelper.init(app);
		assertEquals("tokudu.START", shadowOf(app).getNextStartedService().getAction());
		String setting = PerfHelper.getStringData("p_alarm_time_setting");
		long at = sdf.parse(setting).getTime();
		// The stored time must fall between 21:00 and 22:00 inclusive, with seconds at 00.
		assertTrue(setting, setting.matches("\\d{4}-\\d\\d-\\d\\d (21:\\d\\d|22:00):00"));
		// More than six days ahead, so it is the following week's slot.
		assertTrue(at - System.currentTimeMillis() > 6 * 24 * 3600 * 1000L);
		ScheduledAlarm alarm = alarm();
		assertEquals((double) at, (double) alarm.triggerAtTime, 2000);
		assertEquals(WEEK, alarm.interval);
	}

	// 开机：已过的提醒时间推后一周
	@Test
	public void bootMovesAPastReminderOneWeekOn() throws Exception {
		// substring(0, 16) keeps "yyyy-MM-dd HH:mm", so a time of 10:37:45 is stored as 10:37:00,
		// one hour in the past.
		String setting = sdf.format(new Date(System.currentTimeMillis() - 3600 * 1000L)).substring(0, 16) + ":00";
		PerfHelper.setInfo("p_alarm_time_setting", setting);
		new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals((double) (sdf.parse(setting).getTime() + WEEK), (double) alarm().triggerAtTime, 2000);
	}

	// 开机：已过一周多的提醒时间推到下一个整周，仍在原来的钟点
	@Test
	public void bootMovesAReminderWeeksPastToItsNextWeek() throws Exception {
		String setting = sdf.format(new Date(System.currentTimeMillis() - 2 * WEEK - 3600 * 1000L)).substring(0, 16) + ":00";
		PerfHelper.setInfo("p_alarm_time_setting", setting);
		new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Moving on by two weeks would still leave the time an hour in the past, so the next
		// future slot is three weeks on, at the same clock time.
		assertEquals((double) (sdf.parse(setting).getTime() + 3 * WEEK), (double) alarm().triggerAtTime, 2000);
	}

	// 一周后闹钟响：显示定时提醒，点开为应用启动页
	@Test
	public void alarmAtTheStoredTimeShowsTheReminderThatOpensTheApp() throws Exception {
		// Waits until fewer than 50 s of the current minute have passed, so the minute-truncated
		// setting and the alarm below fall within the same minute.
		while (System.currentTimeMillis() % 60000 > 50000) {
			Thread.sleep(200);
		}
		String setting = sdf.format(new Date()).substring(0, 16) + ":00";
		String weekAgo = sdf.format(new Date(sdf.parse(setting).getTime() - WEEK));
		PerfHelper.setInfo("p_alarm_time_setting", setting);
		// Both preferences are set to exactly one week before the reminder time.
		PerfHelper.setInfo("Alarmalert", weekAgo);
		PerfHelper.setInfo("notify", weekAgo);
		AlarmScheduler.scheduleAlarm(app, true);
		// Sends the scheduled PendingIntent directly instead of waiting for the alarm to fire.
		alarm().operation.send();
		ShadowLooper.idleMainLooper();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(StringIds.app_name);
		assertEquals(app.getString(StringIds.app_name) + "定时提醒", n.tickerText.toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("com.ellavel.xmzk.ui.InitAcitvity",
				app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		// The launch intent carries a flag telling the start screen it was opened from the
		// reminder.
		assertTrue(open.getBooleanExtra("AlarmReceiver", false));
	}
}
