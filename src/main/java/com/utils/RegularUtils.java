/*
 * Checks a string, after trimming, against an email pattern; null gives false.
 */
package com.utils;

import java.util.regex.Pattern;

//正则校验
public class RegularUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean getEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}
}
