/*
 * Reads and writes app settings in one private preferences file named "config", reached through
 * the application context so every caller shares it. Getters fall back to "", false or 0 when a
 * key is missing. Setters write one value per call.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellavel.app.ShareApplication;

//应用设置，保存在SharedPreferences中
public class PerfHelper {
	public static final String P_DATE_MODE = "p_date_mode_setting";// day / night
	public static final String P_PHONE_W = "p_phone_w";// 屏幕宽度 px
	public static final String P_PHONE_H = "p_phone_h";// 屏幕高度 px

	public static SharedPreferences getPerferences(Context context) {
		return context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private static SharedPreferences prefs() {
		return getPerferences(ShareApplication.instance);
	}

	public static String getStringData(String key) {
		return prefs().getString(key, "");
	}

	public static boolean getBooleanData(String key) {
		return prefs().getBoolean(key, false);
	}

	public static int getIntData(String key) {
		return prefs().getInt(key, 0);
	}

	public static long getLongData(String key) {
		return prefs().getLong(key, 0);
	}

	public static void setInfo(String key, String value) {
		// commit writes synchronously and blocks the calling thread until the value is saved; its
		// success flag is ignored.
		prefs().edit().putString(key, value).commit();
	}

	public static void setInfo(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void setInfo(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static void setInfo(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}
}
