/*
 * Drives splash and popup ads end to end against StubServer: a splash synced on one start and
 * shown on the next, removal of an expired ad, keeping ads when a sync fails, a video splash, and
 * the once-a-day popup limit. WebView and VideoView callbacks are called by hand to simulate
 * finished loads and finished playback. The main looper's clock is advanced to check how long a
 * splash is shown.
 */
package com.ellavel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.ellavel.TestSupport;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.InitAcitvity;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdControllerTest.ShadowAdWebView.class)
public class AdControllerTest {

	/** Keeps the last WebView that loaded a URL: the popup's is attached only when its page finished. */
	@Implements(WebView.class)
	public static class ShadowAdWebView extends ShadowWebView {
		/**
		 * Static, so setUp clears it, and the popup test clears it again before a call that should
		 * load nothing.
		 */
		static WebView last;
		@RealObject
		WebView self;

		@Implementation
		protected void loadUrl(String url) {
			last = self;
			super.loadUrl(url);
		}
	}

	@Before
	public void setUp() throws Exception {
		// Settles first so threads from earlier tests can't write into this test's database or
		// settings; p_user_setting gets its value before any ad code runs.
		TestSupport.settle();
		StubServer.start();
		PerfHelper.setInfo("p_user_setting", "u1");
		ShadowAdWebView.last = null;
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	// 启动时同步的开屏广告下次启动时显示，停留 times 毫秒后才继续启动
	@Test
	public void syncedSplashAdShowsOnNextStartThenStartGoesOn() throws Exception {
		Activity first = Robolectric.setupActivity(Activity.class);
		first.setContentView(R.layout.activity_init);
		new AdLoader(first.findViewById(R.id.mainroot)).execute(); // 首次启动：无广告，后台同步
		FutureTask<Void> afterSync = new FutureTask<Void>(() -> null);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task finishes only
		// after the sync queued before it; get waits at most 20 s.
		AsyncTask.SERIAL_EXECUTOR.execute(afterSync);
		afterSync.get(20, TimeUnit.SECONDS);
		assertEquals(1, DatabaseHelper.getInstance().count("fulladinfo", "ad_id='ad1'"));
		assertTrue(new File(FileUtils.sdPath + "ad/ad1/index.html").exists());

		// A second start, now with the synced ad stored.
		InitAcitvity a = Robolectric.buildActivity(InitAcitvity.class).setup().get();
		WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.mainroot)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		// The splash page loads from the unpacked local file, with a query appended.
		assertTrue(url, url.startsWith("file://" + FileUtils.sdPath + "ad/ad1/index.html?&h="));
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		// The display time counts from the page's finish: nothing has started at 2.9 s, and the
		// next activity has started by 3.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.activity_st_helpm), next.getAction());
		assertTrue(a.isFinishing());
	}

	// 下载广告包并存下该开屏广告，有效期到 now + endIn 秒
	static void storeSplashAd(String id, String type, long endIn) throws Exception {
		// Seconds, as s_time and e_time use; the window opened two hours ago and closes endIn
		// seconds from now, so -1 gives an ad that expired a second ago.
		long now = System.currentTimeMillis() / 1000;
		AdItem item = new AdItem();
		item.id = id;
		// Downloads and unpacks <id>.zip from the stub server before the row is saved, so the ad's
		// files exist.
		AdLoader.openAdStream(AdController.serverUrl + id + ".zip", item);
		AdUtils.saveFullAd(id, new JSONObject().put("id", id).put("invalid", "0").put("src", id + ".zip")
				.put("type", type).put("url", "").put("s_time", "" + (now - 7200)).put("e_time", "" + (now + endIn))
				.put("times", "3000").toString(), "0");
	}

	@Test
	public void expiredAdIsDeletedAtStart() throws Exception {
		storeSplashAd("old", "html", -1);
		File index = new File(FileUtils.sdPath + "ad/old/index.html");
		assertTrue(index.exists());

		Activity a = Robolectric.setupActivity(Activity.class);
		a.setContentView(R.layout.activity_init);
		AdLoader loader = new AdLoader(a.findViewById(R.id.mainroot));
		// Constructing the loader alone, without execute, already removes the expired row and its
		// files.
		assertEquals(0, DatabaseHelper.getInstance().count("fulladinfo", "ad_id='old'"));
		assertFalse(index.exists());
		assertFalse(loader.showing);
	}

	// 同步失败（服务器回复不对）时，已下载的开屏广告保留
	@Test
	public void failedSyncKeepsStoredAds() throws Exception {
		storeSplashAd("kept", "html", 7200);
		// This address yields no usable ad list, and the ad downloaded earlier must survive the
		// failed sync.
		AdUtils.syncAds("http://content.example/no-such-ads?a=1");
		assertTrue(new File(FileUtils.sdPath + "ad/kept/index.html").exists());
	}

	// 视频开屏广告：播放本地 index.mp4，播完继续启动
	@Test
	public void videoSplashAdPlaysThenStartGoesOn() throws Exception {
		storeSplashAd("video1", "video", 7200);
		InitAcitvity a = Robolectric.buildActivity(InitAcitvity.class).setup().get();
		VideoView video = (VideoView) ((ViewGroup) a.findViewById(R.id.mainroot)).getChildAt(0);
		// The video splash plays the unpacked index.mp4 by its file path.
		assertEquals(FileUtils.sdPath + "ad/video1/index.mp4", shadowOf(video).getVideoURIString());
		assertNull(shadowOf(a).getNextStartedActivity());
		// Finishing playback by hand is what lets the start go on.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(a.getString(R.string.activity_st_helpm), shadowOf(a).getNextStartedActivity().getAction());
	}

	// 弹出广告每个位置每天最多一次，http://closead/ 关闭
	@Test
	public void popupShowsOncePerDay() throws Exception {
		Activity a = Robolectric.setupActivity(Activity.class);
		a.setContentView(R.layout.activity_init);
		ViewGroup root = a.findViewById(R.id.mainroot);
		int children = root.getChildCount();
		new AdController().showPopupAd(a, 4, "");
		WebView web = ShadowAdWebView.last;
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("&type=4&"));
		String page;
		// The page is fetched from the stub server, because the shadowed WebView only records
		// URLs, and the title must come from the real page.
		try (InputStream in = new URL(url).openStream()) {
			page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
		// 7 is the length of "<title>".
		String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
		// The title comes first, then the page finish; after that the popup is the root's new last
		// child.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(children + 1, root.getChildCount());
		assertEquals(View.VISIBLE, root.getChildAt(children).getVisibility());
		// Showing stores today's date under ispoped plus the position, and that entry limits the
		// popup to once a day per position.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), PerfHelper.getStringData("ispoped4"));
		// The close URL is handled by the app instead of being loaded, and it hides the popup's
		// WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://closead/"));
		assertEquals(View.GONE, web.getVisibility());

		ShadowAdWebView.last = null;
		new AdController().showPopupAd(a, 4, "");
		// Same position on the same day loads no URL; a different position still shows.
		assertNull(ShadowAdWebView.last);
		new AdController().showPopupAd(a, 6, "");
		assertNotNull(ShadowAdWebView.last);
	}
}
