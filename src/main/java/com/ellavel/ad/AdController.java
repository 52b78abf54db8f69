/*
 * Fetches ads from a remote ad service and shows them. A static initializer builds showUrl once
 * from stored preferences. showAd, showSecondPageAd and showPopupAd append type, keyword and uid,
 * then load the URL into a configured WebView whose client objects receive this controller.
 * loadHomeAds instead parses JSON into Listitem objects. The showFrom* methods record currentView,
 * slide it in, and schedule a daemon Timer task that, after durationMs, posts a code to AdHandler,
 * which slides currentView out on the Looper thread this controller was constructed on.
 */
package com.ellavel.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdController {

	public Handler handler;

	/**
	 * These are the codes that AdHandler switches on and the timer tasks send: 1 left, 2 bottom, 3
	 * right, 4 top.
	 */
	private final int msgSlideOutLeft = 1;
	private final int msgSlideOutRight = 3;
	private final int msgSlideOutBottom = 2;
	private final int msgSlideOutTop=4;
	public final int typeHome = 1;
	public final int typeArticle = 2;
	

	String contentTitle;
	public boolean isClosed = false;
	/**
	 * When non-null, showAd hands this view to the listener instead of loading again.
	 */
	View cachedView;
	AdListener listener = null;
	boolean isDismissed = false;
	String popupTitle = "";
	String bannerTitle;
	AdConfig popupConfig = null;
	AdProviderInfo providerInfo;

	/**
	 * showUrl copies this value during class initialization, so assigning serverUrl later leaves
	 * showUrl unchanged.
	 */
	public static String serverUrl = "http://ads.example/adms/";
	public static String showUrl = serverUrl
			+ "?c=show&";

	static {
		
		// Runs once at class load, so location, screen size and key are fixed then; later
		// preference changes never reach showUrl. Callers append parameters starting with "&".
		showUrl = showUrl + "gps=" + PerfHelper.getStringData("p_location_setting") + "&pix="
				+ PerfHelper.getIntData(PerfHelper.P_PHONE_W) + "x"
				+ PerfHelper.getIntData(PerfHelper.P_PHONE_H) + "&e=" + JniUtils.getkey()
				+ "&platform=5&pid=" + FinalVariable.pid + "&mobile=android";
	}

	/**
	 * Day-granular format; showPopupAd skips a position when its stored value equals today's
	 * string.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The slide animations are static and shared by every controller and view. RELATIVE_TO_SELF
	 * values are fractions of the view's own size, so -1.0 starts one full width to the left.
	 */
	public static final TranslateAnimation slideInFromLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public static final TranslateAnimation slideInFromRight = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public static final TranslateAnimation slideOutToLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public static final TranslateAnimation slideOutToRight = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public static TranslateAnimation slideInFromBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public static final TranslateAnimation slideOutToBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
	public static final TranslateAnimation slideInFromTop = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public static final TranslateAnimation slideOutToTop = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
	/**
	 * AdHandler slides this view out. Example: A shows from bottom at 0 ms for 5000 ms and B from
	 * top at 1000 ms; at 5000 ms code 2 hides B, at 6000 ms B is already gone, and A stays
	 * visible.
	 */
	public View currentView;

	/**
	 * Durations are set on the shared static animations, so this affects every controller.
	 */
	public AdController() {
		slideInFromLeft.setDuration(1000);
		slideInFromRight.setDuration(1000);
		slideOutToRight.setDuration(1000);
		slideOutToLeft.setDuration(1000);
		slideInFromBottom.setDuration(1000);
		slideOutToBottom.setDuration(1000);
		currentView = null;
		handler = new AdHandler(this);
	}

	public static void sendStatistics() {
		AdUtils.syncAds(showUrl + "&uid="
				+ PerfHelper.getStringData("p_user_setting"));
	}

	/**
	 * Enables JavaScript, database and DOM storage, and sets the database path to a private app
	 * directory named "database" plus the package name, which getDir creates if absent.
	 */
	public static void configureWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		File cacheDir = ShareApplication.instance.getDir("database"
				+ ShareApplication.instance.getPackageName(), Context.MODE_PRIVATE);
		String cachePath = cacheDir.getPath();
		webView.getSettings().setDatabasePath(cachePath);
	}

	public static boolean openLink(Context parent, String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
			if (url.endsWith(".mp3")) {
				linkIntent.setDataAndType(uri, "audio/mp3");
				parent.startActivity(linkIntent);
				return true;
			} else if (url.endsWith(".mp4")) {
				linkIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				linkIntent.setType("video/mp4");
				linkIntent.setDataAndType(uri, "video/mp4");
				parent.startActivity(linkIntent);
				return true;
			} else if (url.startsWith("http")) {
				Intent articleIntent = new Intent();
				articleIntent
						.setAction(parent
								.getResources()
								.getString(
										com.ellavel.resource.Strings.activity_article_showwebinfo));

				articleIntent.putExtra("url", url);
				parent.startActivity(articleIntent);
				return true;
			}
		} catch (Exception e) {

			// Only debug builds show the toast; otherwise failure is silent.
			if (ShareApplication.debugEnabled) {
				Utils.showToast("请安装浏览器");
			}
		}
		return false;
	}

	/**
	 * Blocks on AdUtils.postRequest with an empty parameter list. Code 0 means no ads; otherwise
	 * each "list" entry becomes a Listitem. Any exception, including a missing key, ends parsing
	 * and returns the items built so far, possibly none.
	 */
	public static ArrayList loadHomeAds() {
		ArrayList params = new ArrayList();
		ArrayList<Listitem> litems = new ArrayList<Listitem>();
		try {
			String result = AdUtils.postRequest(showUrl + "&type=2" + "&uid="
					+ PerfHelper.getStringData("p_user_setting"), params);
			JSONObject resultObject = new JSONObject(result);
			// A response without "code" is treated as carrying ads.
			if (resultObject.has("code")&&resultObject.getInt("code") == 0) {
				Log.i("ClientShowAd", "no hd ad");
			} else {
				JSONArray jarray = resultObject.getJSONArray("list");
				int len = jarray.length();
				for (int j = 0; j < len; j++) {
					JSONObject jobject = jarray.getJSONObject(j);
					Listitem li = new Listitem();
					// sa and u_date carry the "home_ad_i" marker, and the ad id goes into other.
					li.sa = "home_ad_i";
					li.u_date = "home_ad_i";
					li.des = jobject.getString("des");
					li.icon = jobject.getString("picname");
					li.isad = "true";
					li.other = jobject.getString("id");
					li.title = jobject.getString("title");
					litems.add(li);
				}
			}
		} catch (Exception e) {
			if (ShareApplication.debugEnabled) {
				Log.i("ClientShowAd", "no home ad");
			}
		}
		return litems;
	}

	/**
	 * Height is scaled from a 480-wide baseline: 50 on a 720-wide phone gives 720*50/480 = 75.
	 * Multiplying first keeps precision, since 720/480 alone truncates to 1.
	 */
	public View wrapWebView(WebView webView, int height) {

		FrameLayout wrapper = new FrameLayout(webView.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				PerfHelper.getIntData(PerfHelper.P_PHONE_W) * height / 480);

		webView.setLayoutParams(params);
		wrapper.addView(webView);
		return wrapper;
	}

	public void showSecondPageAd(Activity parent, final int poslayout,
			String keyword) {

		LinearLayout layout = (LinearLayout) parent
				.findViewById(com.ellavel.resource.Ids.second_layout);
		WebView webView = new WebView(parent);
		configureWebView(webView);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new AdBannerChromeClient(this));
		webView.setWebViewClient(new AdBannerWebViewClient(
				this, webView, parent, layout));

		webView.loadUrl(showUrl + "&type=" + poslayout + "&keyword=" + keyword
				+ "&uid=" + PerfHelper.getStringData("p_user_setting"));
		if (ShareApplication.debugEnabled) {
			System.out.println(showUrl + "&type=" + poslayout + "&keyword="
					+ keyword + "&uid="
					+ PerfHelper.getStringData("p_user_setting"));
		}

	}

	/**
	 * The cached path and a fresh load both replace this.listener, so only the latest caller's
	 * listener is kept.
	 */
	public void showAd(Context parent, int position, AdListener listener,
			String keyword) {
		if (isClosed)
			return;
		if (cachedView != null) {
			this.listener = listener;
			listener.onAdShown(cachedView);
			return;
		}

		this.listener = listener;
		WebView webView = new WebView(parent);
		contentTitle = null;
		webView.getSettings().setJavaScriptEnabled(true);
		configureWebView(webView);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new AdContentChromeClient(this));
		webView.setWebViewClient(new AdContentWebViewClient(this, webView,
				listener, parent));
		webView.loadUrl(showUrl + "&type=" + position + "&keyword=" + keyword
				+ "&uid=" + PerfHelper.getStringData("p_user_setting"));
		if (ShareApplication.debugEnabled) {
			System.out.println(showUrl + "&type=" + position + "&keyword="
					+ keyword + "&uid="
					+ PerfHelper.getStringData("p_user_setting"));
		}
	}

	// 从底部浮出广告
	public void showFromBottom(View ad, AdConfig config) {

		this.currentView = ad;
		ad.startAnimation(slideInFromBottom);
		ad.setVisibility(View.VISIBLE);
		// Timer(true) uses a daemon thread, and its task posts to the handler instead of touching
		// the view off the UI thread. durationMs counts from the start of the slide-in, and each
		// call starts a new Timer thread.
		new Timer(true).schedule(new SlideOutBottomTask(this),
				config.durationMs);
	}

	// 从顶部浮出广告
	public void showFromTop(View ad, AdConfig config) {

		this.currentView = ad;
		ad.startAnimation(slideInFromTop);
		ad.setVisibility(View.VISIBLE);
		new Timer(true).schedule(new SlideOutTopTask(this),
				config.durationMs);
	}

	// 从左部渐进
	public void showFromLeft(View ad, AdConfig config) {

		this.currentView = ad;
		ad.startAnimation(slideInFromLeft);
		ad.setVisibility(View.VISIBLE);
		new Timer(true).schedule(new SlideOutLeftTask(this),
				config.durationMs);
	}

	// 从右部渐进
	public void showFromRight(View ad, AdConfig config) {

		this.currentView = ad;
		ad.startAnimation(slideInFromRight);
		ad.setVisibility(View.VISIBLE);
		new Timer(true).schedule(new SlideOutRightTask(this),
				config.durationMs);
	}

	public void showPopupAd(Activity activity, int position, String keyword) {
		RelativeLayout layout = (RelativeLayout) activity
				.findViewById(com.ellavel.resource.Ids.mainroot);
		// Skips the popup when the activity has no mainroot layout, or when the preference
		// "ispoped"+position, for example ispoped3, equals today's yyyy-MM-dd string.
		if (layout == null
				|| dateFormat.format(new Date()).equals(
						PerfHelper.getStringData("ispoped" + position))) {

			if (ShareApplication.debugEnabled && layout == null) {
				// Throws and at once catches JsonFailure, only to print a stack trace carrying the
				// error code.
				try {
					throw new JsonFailure("错误代码:100011");
				} catch (JsonFailure e) {
					if (ShareApplication.debugEnabled) {
						e.printStackTrace();
					}
				}
			}
			return;
		}
		WebView webView = new WebView(activity);
		popupConfig = null;
		configureWebView(webView);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new AdFullChromeClient(
				this, position));
		webView.setWebViewClient(new AdPopupWebViewClient(this,
				webView, activity, position, layout));
		webView.loadUrl(showUrl + "&type=" + position + "&keyword=" + keyword
				+ "&uid=" + PerfHelper.getStringData("p_user_setting"));
		if (ShareApplication.debugEnabled) {
			System.out.println(showUrl + "&type=" + position + "&keyword="
					+ keyword + "&uid="
					+ PerfHelper.getStringData("p_user_setting"));
		}
	}

}
