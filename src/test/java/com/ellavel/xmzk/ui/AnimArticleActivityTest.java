/*
 * Drives the article screens under Robolectric against the stub server. Two list items, nids 1002
 * and 1001, are built for each test and packed into the intent a list row sends. That intent is
 * resolved through the manifest and started with open or start. Each test finds the WebView for a
 * pager position by its tag and plays the page side itself, calling the WebViewClient and the
 * loadhtml JavaScript bridge directly. It then checks the readitem cache, the records the stub
 * server kept, or the next started activity. StubServer.start must run before any screen opens,
 * and settle runs before and after each test.
 */
package com.ellavel.xmzk.ui;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.ShowWebInfo;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.AraticleFragment;
import com.utils.PerfHelper;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnimArticleActivityTest {
	/**
	 * Prefix that every article page URL starts with; tests append the id and compare with
	 * startsWith, so later query parameters can differ freely.
	 */
	static final String ARTICLE = "http://content.example/api_v2.php?action=article&id=";
	/**
	 * Rebuilt for each test instance: index 0 holds nid 1002 and index 1 holds nid 1001, so
	 * rowIntent(1) opens article 1001 on pager position 1.
	 */
	ArrayList<Listitem> items = new ArrayList<Listitem>();

	@Before
	public void setUp() throws Exception {
		TestSupport.settle();
		StubServer.start();
		// The stored user id that page URLs carry as uid=u1; with it present the page loads at
		// once, unlike the HomeActivityTest case where the device registers first.
		PerfHelper.setInfo("p_user_setting", "u1");
		for (String nid : new String[] { "1002", "1001" }) {
			Listitem li = new Listitem();
			li.nid = nid;
			li.title = "t" + nid;
			li.sa = "part_col";
			li.list_type = "1";
			// getMark is called before the item is serialized into the intent; the cache rows are
			// later looked up by an n_mark equal to the nid.
			li.getMark();
			items.add(li);
		}
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/** What a list row sends: activity_article with item, items and position. */
	Intent rowIntent(int position) {
		Intent intent = new Intent(ShareApplication.instance.getString(R.string.activity_article));
		// The activity gets the tapped item, the whole list for paging, and the index the pager
		// opens on.
		intent.putExtra("item", items.get(position));
		intent.putExtra("items", items);
		intent.putExtra("position", position);
		return intent;
	}

	/** Starts the activity the manifest resolves the intent to. */
	static Activity start(Intent intent) throws Exception {
		return open(intent).get();
	}

	/**
	 * Resolves the intent's action through the package manager, so the manifest mapping is tested
	 * too, then loads that class and runs setup (create, start, resume). If nothing resolves,
	 * resolveActivity gives null and the chained field access throws. idle then drains the main
	 * looper so posted work has run before the caller looks.
	 */
	static ActivityController<? extends Activity> open(Intent intent) throws Exception {
		String name = ShareApplication.instance.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
		idle();
		return c;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts the records of one kind the stub server has kept whose "id" equals id; calling equals
	 * on id tolerates records that have no id.
	 */
	static long stored(String kind, String id) {
		return StubServer.stored(kind).stream().filter(m -> id.equals(m.get("id"))).count();
	}

	/**
	 * Pager pages tag their WebView with the position plus "_wb", e.g. "1_wb"; searching the decor
	 * view finds it in whichever fragment holds it, and gives null if that page isn't built.
	 */
	static WebView page(Activity a, int position) {
		return (WebView) a.getWindow().getDecorView().findViewWithTag(position + "_wb");
	}

	@Test
	public void rowOpensPagerPageCachedByShowHtmlThenReadFromCache() throws Exception {
		ActivityController<? extends Activity> c = open(rowIntent(1));
		AnimArticleActivity a = (AnimArticleActivity) c.get();
		assertEquals(1, a.viewPager.getCurrentItem());
		WebView web = page(a, 1);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(ARTICLE + "1001&fontsize=&mode=&scrolly=0&uid=u1&e=&platform=a&pid="));

		// the page finishes, then its script hands its html to the loadhtml bridge
		String html = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
		// Robolectric's WebView never runs a page, so the test calls onPageFinished itself; the
		// client answers by loading a javascript: URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
		((AraticleFragment.LoadHtml) shadowOf(web).getJavascriptInterface("loadhtml")).showHTML("1001", "<head>" + html + "</head>", 1);
		// showHTML stores the page in readitem under n_mark 1001 along with its share image; the
		// short URL arrives later from the server, hence the waitFor rather than a direct assert.
		DatabaseHelper db = DatabaseHelper.getInstance();
		assertTrue(db.queryColumn("readitem", "htmltext", "n_mark=?", new String[] { "1001" }).contains("示例文章一"));
		assertEquals("/upload/red_big.png", db.queryColumn("readitem", "share_image", "n_mark=?", new String[] { "1001" }));
		waitFor(() -> String.valueOf(db.queryColumn("readitem", "shorturl", "n_mark=?", new String[] { "1001" })).contains("/s/1001"));

		// the scroll mark is kept on leaving; the next open loads the cached page at that mark
		web.scrollTo(0, 80);
		// The lifecycle runs in order; b is a new instance on the same intent, so its page must
		// come from the readitem row, not the network.
		c.pause().stop().destroy();
		Activity b = start(rowIntent(1));
		WebView again = page(b, 1);
		assertTrue(shadowOf(again).getLastLoadDataWithBaseURL().data.contains("示例文章一"));
		// The cached html goes in through loadDataWithBaseURL, and the base URL carries
		// scrolly=80, the position set by web.scrollTo(0, 80).
		assertTrue(shadowOf(again).getLastLoadDataWithBaseURL().baseUrl.contains("&scrolly=80&"));

		// menu refresh drops the cached page; the blank page it loads then reloads from the server
		RoboMenu menu = new RoboMenu(b);
		// onCreatePanelMenu fills the RoboMenu; item id 2 is the entry clicked here.
		b.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		((RoboMenuItem) menu.findItem(2)).click();
		assertEquals(0, db.count("readitem", "n_mark='1001'"));
		// The blank data:, page finishing is what starts the reload; its URL still carries
		// scrolly=80 even though the readitem row was deleted.
		shadowOf(again).getWebViewClient().onPageFinished(again, "data:,");
		idle();
		assertTrue(shadowOf(again).getLastLoadedUrl().startsWith(ARTICLE + "1001&fontsize=&mode=&scrolly=80&uid=u1"));
	}

	// 页面滚到底（Robolectric 的页面没有高度，任何滚动都到底）时底栏完全露出
	@Test
	public void pageAtItsEndShowsTheWholeFooter() throws Exception {
		AnimArticleActivity a = (AnimArticleActivity) start(rowIntent(0));
		WebView web = page(a, 0);
		// The footer is the WebView's last child; after scrollTo(0, 80) its bottom is at height +
		// 80 and its top one footer height above that.
		View footer = web.getChildAt(web.getChildCount() - 1);
		web.scrollTo(0, 80);
		assertEquals(web.getHeight() + 80, footer.getBottom());
		assertEquals(web.getHeight() + 80 - footer.getHeight(), footer.getTop());
	}

	@Test
	public void favouriteFlipsOnAndOffAndLikeCountsOnce() throws Exception {
		AnimArticleActivity a = (AnimArticleActivity) start(rowIntent(0));
		View fav = a.findViewById(R.id.title_fav);
		DatabaseHelper db = DatabaseHelper.getInstance();
		// The favourite row is polled rather than asserted at once: the first click adds the
		// listitemfa row for n_mark 1002, the second removes it.
		fav.performClick();
		waitFor(() -> db.count("listitemfa", "n_mark='1002'") == 1);
		fav.performClick();
		waitFor(() -> db.count("listitemfa", "n_mark='1002'") == 0);

		// the server keeps likes for the whole JVM: count this test's own
		long before = stored("like", "1002");
		View zan = a.findViewById(R.id.title_zhan);
		// Two clicks must give exactly one like: waitFor sees the first one arrive, then the 200
		// ms sleep gives any second request time to land before the count is checked again.
		zan.performClick();
		zan.performClick();
		waitFor(() -> stored("like", "1002") == before + 1);
		Thread.sleep(200);
		assertEquals(before + 1, stored("like", "1002"));
	}

	@Test
	public void relatedArticleAndLinksOpenTheirScreens() throws Exception {
		AnimArticleActivity a = (AnimArticleActivity) start(rowIntent(0));
		WebView web = page(a, 0);
		((AraticleFragment.LoadHtml) shadowOf(web).getJavascriptInterface("loadhtml"))
				.receiverArticle("{\"id\":\"1001\",\"title\":\"r\",\"quote\":\"col\",\"list_type\":1}");
		// receiverArticle takes the related article as JSON; the activity it starts is then opened
		// for real to check that it loads article 1001's URL.
		Intent related = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.activity_article_guanlian), related.getAction());
		GuanlianArticleActivity g = (GuanlianArticleActivity) start(related);
		assertTrue(shadowOf(page(g, 0)).getLastLoadedUrl().startsWith(ARTICLE + "1001&"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		// A true return means the WebView doesn't load the link itself. Instead an off-site page
		// goes to ShowWebInfo, an mp3 goes out with type audio/mp3, and a relative image path
		// shows a dialog.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/page.html"));
		Intent link = shadowOf(a).getNextStartedActivity();
		ShowWebInfo info = (ShowWebInfo) start(link);
		assertEquals("http://other.example/page.html", shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadedUrl());

		assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/a.mp3"));
		assertEquals("audio/mp3", shadowOf(a).getNextStartedActivity().getType());
		client.shouldOverrideUrlLoading(web, "/upload/red_big.png");
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void articleActivityByClassShowsPageCommentCountAndTogglesTitle() throws Exception {
		// The comment is added before the activity starts and count is read after that, so the
		// badge must equal every stored comment for 1002, including ones other tests in this JVM
		// left behind.
		Map<String, String> comment = new HashMap<String, String>();
		comment.put("id", "1002");
		StubServer.stored("comment").add(comment);
		String count = String.valueOf(stored("comment", "1002"));
		// Started by class with only the list and no position, so the first item, nid 1002, is the
		// one shown.
		Intent intent = new Intent(ShareApplication.instance, ArticleActivity.class);
		intent.putExtra("items", items);
		ArticleActivity a = (ArticleActivity) start(intent);
		assertTrue(shadowOf((WebView) a.findViewById(R.id.article_webvew)).getLastLoadedUrl().startsWith(ARTICLE + "1002&fontsize="));
		TextView badge = (TextView) a.findViewById(R.id.title_comment_num);
		waitFor(() -> count.equals(badge.getText().toString()));
		View title = a.findViewById(R.id.title);
		// onDoubleTap is called on the fragment's listener directly; idling the looper for one
		// second lets the delayed title change run.
		a.articleFragment.viewListener.onDoubleTap();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, title.getVisibility());
	}
}
