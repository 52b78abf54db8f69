/*
 * Exercises the settings screen SettingFragment and the screens its rows open: text size, cache
 * clearing, unbinding, favourites, push and feedback. setUp hosts the fragment in a plain
 * FragmentActivity as user "u1". Row clicks only record intents under Robolectric, so row and open
 * resolve each intent to its activity class through the package manager and build that screen.
 * articleUrl opens the article screen for a prepared Listitem and reads the URL its WebView
 * loaded, which is how the font-size choice is checked. Server effects are read back through
 * StubServer.stored.
 */
package com.ellavel.xmzk.setting;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.SettingFragment;
import com.ellavel.xmzk.ui.MainActivity;
import com.ellavel.xmzk.ui.MainActivityTest;
import com.utils.PerfHelper;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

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
public class SettingsTest {
	FragmentActivity host;
	Listitem item = new Listitem();

	@Before
	public void setUp() throws Exception {
		// Background work left by an earlier test ends before StubServer starts and the
		// preferences change.
		TestSupport.settle();
		StubServer.start();
		PerfHelper.setInfo("p_user_setting", "u1");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SettingFragment.newInstance("setting")).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		item.nid = "1001";
		item.title = "示例文章一";
		item.list_type = "1";
		item.show_type = "0";
		item.getMark();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/** Clicks a settings row and opens the screen its intent resolves to. */
	Activity row(int id) throws Exception {
		host.findViewById(id).performClick();
		return open(shadowOf(host).getNextStartedActivity());
	}

	static Activity open(Intent intent) throws Exception {
		// The intent is resolved to an activity class name, which is loaded by reflection and
		// built with the same intent.
		String name = ShareApplication.instance.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	/** The URL the article screen loads for the item. */
	String articleUrl() throws Exception {
		ArrayList<Listitem> items = new ArrayList<Listitem>();
		items.add(item);
		// The article screen takes the item, a one-element list of items and position 0 into that
		// list.
		Intent intent = new Intent(host.getString(R.string.activity_article)).putExtra("item", item).putExtra("items", items).putExtra("position", 0);
		Activity a = open(intent);
		// Idling the main looper lets the screen run its posted work, so its WebView has loaded a
		// URL.
		shadowOf(Looper.getMainLooper()).idle();
		// The WebView for position 0 is found by its "0_wb" tag; the activity is finished
		// afterwards so it does not linger into the next call.
		String url = shadowOf((WebView) a.getWindow().getDecorView().findViewWithTag("0_wb")).getLastLoadedUrl();
		a.finish();
		return url;
	}

	// 字号：设置页的“字体大小”打开 TextSize，选“大”之后正文地址带 fontsize=b；设置页的“小”行给出 s
	@Test
	public void textSizeChangesTheNextArticleUrl() throws Exception {
		Activity textSize = row(R.id.setting_text);
		textSize.findViewById(R.id.big).performClick();
		// Each check opens a new article screen, so the URL reflects the size stored at that
		// moment.
		assertTrue(articleUrl().contains("&fontsize=b&"));
		host.findViewById(R.id.small_content).performClick();
		assertTrue(articleUrl().contains("&fontsize=s&"));
		// the tick follows the choice
		assertEquals(R.drawable.check_ed, tick(R.id.samll));
		assertEquals(R.drawable.check_no, tick(R.id.middle));
	}

	/** The drawable a tick shows: its src is drawn over its background. */
	int tick(int id) {
		ImageView v = host.findViewById(id);
		// The shadow gives the resource id the drawable was created from, e.g. R.drawable.check_ed
		// for the chosen size.
		return shadowOf(v.getDrawable() != null ? v.getDrawable() : v.getBackground()).getCreatedFromResId();
	}

	// 清除缓存：确认后清空缓存的列表与文件，显示剩下的大小
	@Test
	public void clearCacheEmptiesTheCachedListsToo() throws Exception {
		ShareApplication.imageLoader = null; // as at the app's start: the home screen makes it with its caches
		MainActivity main = MainActivityTest.openMain(4);
		DatabaseHelper db = DatabaseHelper.getInstance();
		// A listinfo row shows that some list has been cached before the clear.
		waitFor(() -> db.count("listinfo", null) > 0);
		TestSupport.settle(); // the screen and the tabs beside it end their building, list loads and image downloads first
		main.findViewById(R.id.setting_clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView size = main.findViewById(R.id.st_clear_size);
		waitFor(() -> "0B".equals(size.getText().toString()));
		assertEquals("缓存清理完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.count("listinfo", null));
	}

	// 解绑：设置页已绑定的新浪一行，确认后到服务器解绑，本地绑定清除
	@Test
	public void unbindFromTheSettingsRowReachesTheServer() throws Exception {
		// The bind address is requested for "u1" before the local bound state and name are stored.
		new URL("http://push.cms.example/wb/bind_v2.php?uid=u1&sname=sina").openStream().close();
		PerfHelper.setInfo("p_share_state_settingsina", true);
		PerfHelper.setInfo("p_share_name_settingsina", "读者");
		View row = MainActivityTest.openMain(4).findViewById(R.id.manager_content);
		// The bound service's row is found by its "sina" tag, and the click asks for confirmation.
		row.findViewWithTag("sina").performClick();
		// The count of stored unbind requests is taken before confirming, so the new request sits
		// at index before.
		int before = StubServer.stored("unbind").size();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "取消绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, StubServer.stored("unbind").size());
		assertEquals("u1", StubServer.stored("unbind").get(before).get("uid"));
		assertFalse(PerfHelper.getBooleanData("p_share_state_settingsina"));
		// The row's name text is emptied once the binding is gone.
		assertEquals("", ((TextView) row.findViewById(R.id.manager_name)).getText().toString());
	}

	// 收藏：文章收藏列在 FavActivity 里，点击打开正文，长按确认后删除
	@Test
	public void favouriteIsListedOpensAndIsDeleted() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance();
		// The favourite is inserted straight into listitemfa, so the list shows it without any
		// favourite click.
		db.insert(item, "listitemfa");
		Activity fav = row(R.id.setting_fav);
		ListView[] list = new ListView[1];
		// firstList is polled because the favourites list fills in the background; the assignment
		// inside the lambda keeps the list it found.
		waitFor(() -> (list[0] = firstList(fav.getWindow().getDecorView())) != null);
		ListView lv = list[0];
		// Item positions count header views, so the first item sits at the header count.
		int first = lv.getHeaderViewsCount();
		assertEquals(item.title, ((Listitem) lv.getItemAtPosition(first)).title);
		lv.performItemClick(null, first, 0);
		assertEquals(fav.getString(R.string.activity_article), shadowOf(fav).getNextStartedActivity().getAction());

		// a finger held on the row asks to delete it and opens nothing
		longPress(lv, first);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(fav).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The listener is called directly to get a fresh confirm dialog after the first one was
		// dismissed.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, first, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The adapter count minus headers and footers is the number of item rows left.
		assertEquals(0, lv.getAdapter().getCount() - first - lv.getFooterViewsCount());
		assertEquals(0, db.count("listitemfa", null));
	}

	/** A finger put on the list's row at position, held past the long-press time, then lifted. */
	static void longPress(ListView lv, int position) {
		// Child views are indexed from the first visible position, so position 3 with first
		// visible 1 is child 2.
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The clock advances past the tap timeout plus the long-press timeout with 100 ms to
		// spare, so the long press fires before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		lv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first list under v showing an item row; a list whose rows have not come yet is not it. */
	static ListView firstList(View v) {
		// A list counts only when it has a row beyond its headers and that row is a Listitem, so
		// an empty or still-loading list is passed over.
		if (v instanceof ListView lv && lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount()
				&& lv.getItemAtPosition(lv.getHeaderViewsCount()) instanceof Listitem) {
			return lv;
		}
		// Otherwise the children are searched depth first in order, and the first match wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = firstList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// 推送：推送一行的底色随点击后存下的开关变
	@Test
	public void pushRowShowsTheStoredState() throws Exception {
		// Starting from true, the first click turns push off and the second turns it back on.
		PerfHelper.setInfo("p_push_setting", true);
		View push = host.findViewById(R.id.setting_tuisong);
		push.performClick();
		assertFalse(PerfHelper.getBooleanData("p_push_setting"));
		// The background resource follows the stored value: bind_bind when off, bind_binded when
		// on.
		assertEquals(R.drawable.bind_bind, shadowOf(push.getBackground()).getCreatedFromResId());
		push.performClick();
		assertTrue(PerfHelper.getBooleanData("p_push_setting"));
		assertEquals(R.drawable.bind_binded, shadowOf(push.getBackground()).getCreatedFromResId());
	}

	// 意见反馈：空的不发；有内容的送到服务器，草稿保留
	@Test
	public void feedbackReachesServerAndEmptyIsRefused() throws Exception {
		int before = StubServer.stored("feedback").size();
		Activity fb = row(R.id.setting_feedback);
		View send = fb.findViewById(R.id.title_send);
		send.performClick();
		assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());
		assertEquals(before, StubServer.stored("feedback").size());

		((EditText) fb.findViewById(R.id.suggest_info)).setText("很好用");
		((EditText) fb.findViewById(R.id.qq_info)).setText("reader@mail.example");
		send.performClick();
		// The screen finishes after the server has answered the send.
		waitFor(() -> fb.isFinishing());
		assertEquals(before + 1, StubServer.stored("feedback").size());
		assertEquals("很好用", StubServer.stored("feedback").get(before).get("suggest"));
		assertEquals("reader@mail.example", StubServer.stored("feedback").get(before).get("email"));
		assertEquals("很好用", PerfHelper.getStringData("suggest"));
	}
}
