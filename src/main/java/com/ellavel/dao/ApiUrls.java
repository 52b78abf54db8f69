/*
 * Holds the request URLs that the app builds from string resources when the class is first used.
 * The static block reads the main string as the base URL and passes it as the single format
 * argument to every other URL resource. It depends on ShareApplication.instance already being set.
 */
package com.ellavel.dao;

import android.content.res.Resources;

import com.ellavel.app.ShareApplication;

public class ApiUrls {
	public static String baseUrl;// 访问请求基类
	public static String apiUrl;// 访问请求基类
	public static String homeUrl = "?action=top";// 得到头条列表页面

	public static String listUrl;
	public static String drawListUrl;
	public static String drawContentUrl;
	public static String reviewUrl;
	public static String suggestUrl;// 建议
	public static String commentUrl;// 评论

	static {
		// This runs once, on the first access to any field. It replaces the homeUrl initializer
		// value, because field initializers run before this block. If ShareApplication.instance is
		// null here, class initialization fails.
		Resources rs = ShareApplication.instance.getResources();
		baseUrl = rs.getString(StringIds.main);
		String[] param = new String[] { baseUrl };
		apiUrl = baseUrl + "/api_v2.php";
		// This fills the only placeholder with baseUrl. For example, a resource "%1$s/top" becomes
		// baseUrl followed by "/top".
		homeUrl = rs.getString(StringIds.home, param);
		listUrl = rs.getString(StringIds.list_url, param);
		drawListUrl = rs.getString(StringIds.draw_list, param);
		drawContentUrl = rs.getString(StringIds.draw_content_url, param);
		reviewUrl = rs.getString(StringIds.review_url, param);
		suggestUrl = rs.getString(StringIds.suggest_url, param);
		commentUrl = rs.getString(StringIds.pinglun_url, param);
	}
}
