/*
 * Robolectric tests of an article's share flows: WeChat through WXAPIFactory from the stubs
 * folder, the length limit in WeibofenxiangActivity, and the Weibo flow from share screen to bind
 * page to unbind in ST_ShareManager. article builds an AnimArticleActivity for one Listitem. share
 * then clicks its share button and picks a named entry from the latest alert dialog, so article
 * must come first. Results are read from the factory's static lastReq, Toasts, PerfHelper
 * preferences, and the requests StubServer.stored keeps per kind for the whole JVM.
 */
package com.ellavel.xmzk.ui;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.TestSupport;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.setting.ST_ShareManager;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.utils.PerfHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void start() throws Exception {
		TestSupport.settle();
		StubServer.start();
		// A user id is stored before any screen opens; PerfHelperTest shows this key reads as
		// empty when unset.
		PerfHelper.setInfo("p_user_setting", "20000001");
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * One article with equal nid and n_mark is passed as a one-element "items" list at position 0.
	 * setup() runs the activity to resumed before it is returned.
	 */
	static AnimArticleActivity article() {
		Listitem item = new Listitem();
		item.nid = "1001";
		item.n_mark = "1001";
		item.title = "示例文章";
		item.des = "摘要";
		item.list_type = "0";
		ArrayList<Listitem> items = new ArrayList<Listitem>();
		items.add(item);
		Intent intent = new Intent().putExtra("items", items).putExtra("position", 0);
		return Robolectric.buildActivity(AnimArticleActivity.class, intent).setup().get();
	}

	/** Opens the article's share chooser and picks the entry named sname. */
	static void share(AnimArticleActivity a, String sname) {
		a.findViewById(R.id.title_share).performClick();
		// The chooser's rows follow R.array.article_wb_list_name_sa, so an entry's index is found
		// by its name there. A name not in the array gives -1.
		List<String> names = java.util.Arrays.asList(a.getResources().getStringArray(R.array.article_wb_list_name_sa));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(names.indexOf(sname));
	}

	// chat: the relay's short URL, then the web page with the article's title; Moments needs the
	// supported API level
	@Test
	public void weixinGetsShortUrlAndTitle() throws Exception {
		// lastReq is static and outlives tests, so it is cleared first to tell this share's
		// request from an older one.
		WXAPIFactory.lastReq = null;
		AnimArticleActivity a = article();
		share(a, "wx");
		// The request is awaited rather than expected at once, since by the test's comment the
		// short URL is fetched from the relay first.
		waitFor(() -> WXAPIFactory.lastReq != null);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("示例文章", req.message.title);
		assertEquals("http://content.example/s/1001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// Non-empty thumbData shows a thumbnail image was attached to the message.
		assertTrue(req.message.thumbData.length > 0);

		WXAPIFactory.lastReq = null;
		// The level is lowered below the factory's default 0x21020001 only around the click and
		// restored in finally. A failure therefore can't leave the static lowered for later tests.
		int level = WXAPIFactory.supportApi;
		WXAPIFactory.supportApi = 0x21010000;
		try {
			share(a, "wxq");
		} finally {
			WXAPIFactory.supportApi = level;
		}
		// Idling the main looper runs whatever the click posted, so the Toast exists before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.fail_to_weixin_quan), ShadowToast.getTextOfLatestToast());
		// With the level too low, no request may reach sendReq.
		assertNull(WXAPIFactory.lastReq);
	}

	// a relay's text that just reaches the limit is set as it is; too long a text is refused and
	// the sending overlay goes again
	@Test
	public void shareTextLimit() throws Exception {
		WeibofenxiangActivity s = Robolectric.buildActivity(WeibofenxiangActivity.class, new Intent().putExtra("sname", "sina")
				.putExtra("aid", "1001").putExtra("title", "t").putExtra("shorturl", "http://content.example/s/1001")).setup().get();
		// 2 + 246 + 2 + 1 units, and 29 for the suffix with its ten Chinese characters: 280
		s.title = "a".repeat(246);
		// The message is sent with "m" as its object, and the looper is idled so the comment is
		// set before it is read.
		s.handler.obtainMessage(10014, "m").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("  " + s.title + "  m[分享自示例杂志Android客户端]", s.comment_view.getText().toString());

		// 300 letters go past the length that 280 just meets, so the share button must refuse.
		s.comment_view.setText("a".repeat(300));
		s.findViewById(R.id.share_btn).performClick();
		assertEquals("字数不能超过140个字，请编辑后再进行分享", ShadowToast.getTextOfLatestToast());
		// No idling comes between click and checks, so the refusal Toast and the hidden overlay
		// must both happen within performClick.
		assertEquals(View.GONE, s.load.getVisibility());
	}

	// unbound: the share screen opens the bind page; bound (through the bind page): the share
	// reaches the relay; unbinding in the share manager clears it at the relay and here
	@Test
	public void weiboShareBindsFirstThenReachesRelayThenUnbinds() throws Exception {
		AnimArticleActivity a = article();
		share(a, "sina");
		Intent toShare = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.activity_share), toShare.getAction());
		// The intent recorded from the chooser is handed to WeibofenxiangActivity directly. Its
		// comment is then awaited until it holds the short URL made for aid 1001.
		WeibofenxiangActivity s = Robolectric.buildActivity(WeibofenxiangActivity.class, toShare).setup().get();
		waitFor(() -> s.comment_view.getText().toString().contains("http://content.example/s/1001"));

		// No binding is stored yet, so the share button opens the bind screen instead of sending.
		s.findViewById(R.id.share_btn).performClick();
		Intent toBind = shadowOf(s).getNextStartedActivity();
		assertEquals(a.getString(R.string.activity_share_bind), toBind.getAction());
		assertEquals("sina", toBind.getStringExtra("sname"));

		WeiboBangdingActivity b = Robolectric.buildActivity(WeiboBangdingActivity.class, toBind).setup().get();
		// Robolectric's WebView loads nothing, so the test fetches the last loaded URL itself to
		// read the bind page's HTML.
		WebView web = b.findViewById(R.id.wb_bangding_webview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String page;
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), "UTF-8");
		}
		Matcher m = Pattern.compile("http://weibo_binded/[^\"]*").matcher(page);
		assertTrue(m.find());
		// The recommend count is taken before binding, so the wait below sees a new request and
		// not ones kept earlier in the JVM-wide store.
		int recommends = StubServer.stored("recommend").size();
		// onPageStarted with the link's URL plays the page navigating there, which the bind screen
		// is expected to take as a finished binding and close.
		shadowOf(web).getWebViewClient().onPageStarted(web, m.group(), null);
		waitFor(b::isFinishing);
		assertTrue(PerfHelper.getBooleanData("p_share_state_settingsina"));
		// The expected name is sina, the fixed text, then the wbid after the '='. For example,
		// wbid 5000 gives a name ending in 5000, as the relay's userinfo answer builds it.
		assertEquals("sina用户" + m.group().substring(m.group().indexOf('=') + 1), PerfHelper.getStringData("p_share_name_settingsina"));
		waitFor(() -> StubServer.stored("recommend").size() > recommends);

		// The text is captured before sending because the relay must keep exactly this comment.
		String text = s.comment_view.getText().toString();
		s.findViewById(R.id.share_btn).performClick();
		waitFor(s::isFinishing);
		assertEquals(a.getString(R.string.share_success_tip), ShadowToast.getTextOfLatestToast());
		// The newest share is the last one kept, since the store appends every request in arrival
		// order.
		Map<String, String> sent = StubServer.stored("share").get(StubServer.stored("share").size() - 1);
		assertEquals("sina", sent.get("sname"));
		assertEquals(text, sent.get("comment"));

		// the accounts' pictures load through the image loader that home makes
		Robolectric.buildActivity(HomeActivity.class).create();
		ST_ShareManager manager = Robolectric.buildActivity(ST_ShareManager.class).setup().get();
		// The manager's row for an account is found by its tag, the sname.
		manager.findViewById(R.id.manager_content).findViewWithTag("sina").performClick();
		// Unbinding is awaited, then the last unbind request kept must name sina.
		waitFor(() -> !PerfHelper.getBooleanData("p_share_state_settingsina"));
		assertEquals("sina", StubServer.stored("unbind").get(StubServer.stored("unbind").size() - 1).get("sname"));

		// a binding the relay no longer knows is cleared by the relay's reply 2
		PerfHelper.setInfo("p_share_state_settingsina", true);
		WeibofenxiangActivity again = Robolectric.buildActivity(WeibofenxiangActivity.class, toShare).setup().get();
		waitFor(() -> again.comment_view.getText().length() > 0);
		again.findViewById(R.id.share_btn).performClick();
		waitFor(() -> a.getString(R.string.share_bind_tip).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PerfHelper.getBooleanData("p_share_state_settingsina"));
		// The screen staying open shows that a code 2 reply ends the share without finishing the
		// activity.
		assertFalse(again.isFinishing());
	}
}
