/*
 * onCreate registers the app with the WeChat API, using the wx_app_id string as the app id.
 * sendToWeixin only starts a ShareThumbLoader thread. mCurrentItem, picurl, shorturl, weixin_type
 * and wxHandler are the state that loader and its handler share. shareEmail builds a send intent
 * on the spot.
 */
package com.ellavel.baseui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;

import com.ellavel.dao.ApiUrls;
import com.ellavel.entity.Listitem;
import com.ellavel.resource.Strings;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Base of the article screens: the in-article history per page, and sharing of the shown article
 * to WeChat and by e-mail.
 */
public abstract class BaseArticleActivity extends BaseActivity {

	// pager position as a String -> ArrayList<Listitem> of the articles opened inside that page
	public static HashMap<String, Object> o_items = new HashMap<String, Object>();

	public Listitem mCurrentItem;
	public String picurl;
	public String shorturl = "";
	public IWXAPI api;
	public Handler wxHandler = new WxShareHandler(this);
	// 0 = chat, 1 = Moments
	public int weixin_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = getResources().getString(Strings.wx_app_id);
		api = WXAPIFactory.createWXAPI(this, appId, false);
		api.registerApp(appId);
	}

	public void sendToWeixin() {
		new ShareThumbLoader(this).start();
	}

	/**
	 * Makes a value unique per call, e.g. "img" at 123 ms gives "img123".
	 */
	String appendTimestamp(String type) {
		return type + System.currentTimeMillis();
	}

	/**
	 * Scales to exactly width by height and ignores the aspect ratio. A 400x200 bitmap taken to
	 * 100x100 gets scales of 0.25 and 0.5.
	 */
	static Bitmap zoomImage(Bitmap bitmap, double width, double height) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public void shareEmail(String shorturl, String picurl, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type offers mail apps in the chooser.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// A relative picture path gets baseUrl put in front, e.g. "/img/a.jpg" becomes baseUrl +
		// "/img/a.jpg". Absolute http links and null pass through unchanged.
		String picLink = (picurl == null || picurl.startsWith("http")) ? picurl : ApiUrls.baseUrl + picurl;
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + shorturl + "\n" + picLink);
		startActivity(Intent.createChooser(intent, title));
	}
}
