/*
 * Saves the display size in PerfHelper under P_PHONE_W and P_PHONE_H, then starts InitTask on a
 * new thread once an InitHandler exists. begin_StartActivity ends start-up: it starts the push and
 * app-time services, picks the first screen by the hashome flag, and finishes so Back won't return
 * here. Through the help_1 flag, the help screen is chosen only on the first start.
 */
package com.ellavel.baseui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.push.MPushService;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

/**
 * Start-up screen: stores the screen size, runs the start-up work (initDataUserInfo) while the
 * splash shows, and then opens the first screen.
 */
public class BaseInitAcitvity extends Activity {

	public Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		PerfHelper.setInfo(PerfHelper.P_PHONE_W, metrics.widthPixels);
		PerfHelper.setInfo(PerfHelper.P_PHONE_H, metrics.heightPixels);
		// Created before initDataUserInfo, so the handler exists before the task thread starts.
		handler = new InitHandler(this);
		// Runs whether or not a splash ad shows; its 1001 goes on through begin_StartActivity.
		initDataUserInfo();
	}

	public void initDataUserInfo() {
		new Thread(new InitTask(this)).start();
	}

	/**
	 * First-run parts setup: the whole class list (part_list) is fetched.
	 */
	public void initparts() {
		PerfHelper.setInfo("p_second_time_setting", "");
		initNetPart();
	}

	/**
	 * Empty here; a subclass supplies the network part of initparts.
	 */
	public void initNetPart() {
	}

	public void begin_StartActivity() {
		MPushService.startPushService(this);
		startService(new Intent(this, AppTimeStatisticsService.class));
		Intent intent = new Intent();
		if (getResources().getBoolean(R.bool.hashome)) {
			// The flag is set in the same branch that picks the help screen, so later starts go
			// straight home.
			if (!PerfHelper.getBooleanData("help_" + 1)) {
				intent.setAction(getResources().getString(R.string.activity_st_helpm));
				PerfHelper.setInfo("help_" + 1, true);
			} else {
				intent.setAction(getResources().getString(R.string.activity_home));
			}
		} else {
			intent.setAction(getResources().getString(R.string.activity_main));
		}
		startActivity(intent);
		finish();
	}
}
