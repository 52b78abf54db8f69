/*
 * Returns whatever string the app's settings hold under "p_key_setting", read through PerfHelper.
 */
package com.utils;

// Stand-in for the native key library, which can't be had: plain Java that returns the key
// from the setting "p_key_setting" (empty here). It makes no key and decodes nothing.
public class JniUtils {
	public static String getkey() {
		return PerfHelper.getStringData("p_key_setting");
	}
}
