/*
 * Exercises the home list against the stub server. The HomeListFragment in part_content is waited
 * on until its adapter exists, loading has stopped and no further page remains. Then the tests
 * check the color scheme and image path the server's response leaves in preferences, row clicks,
 * an upward fling and pull-to-refresh. An article opened from a row is started through
 * AnimArticleActivityTest.start, so the manifest picks the activity. Each test calls
 * StubServer.start before HomeActivity is built.
 */
package com.ellavel.xmzk.ui;

import static com.ellavel.xmzk.ui.MainActivityTest.idle;
import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.TestSupport;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.HomeListFragment;
import com.utils.PerfHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	// 首页：服务器首页及其topset配色；点一行打开文章；上滑收起菜单按钮
	@Test
	public void homeListFromTheServer() throws Exception {
		StubServer.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeListFragment f = (HomeListFragment) home.getSupportFragmentManager().findFragmentById(R.id.part_content);
		// hasMore false means the only stub page is fully loaded; reading preferences earlier
		// could find them unset.
		waitFor(() -> f.adapter != null && !f.isLoading && !f.hasMore);
		assertEquals("230,0,18,0.25;0,120,200,0.25;20,160,60,0.25", PerfHelper.getStringData("home_colors"));
		assertEquals("/upload/blue.png", PerfHelper.getStringData("home_image_url"));

		int row = 0;
		// Ad rows (isad "true") may come first, so row stops on the first real article; with no
		// article at all, getItem would run past the end.
		while ("true".equals(((Listitem) f.adapter.getItem(row)).isad)) {
			row++;
		}
		Listitem first = (Listitem) f.adapter.getItem(row);
		assertEquals("示例文章一", first.title);
		View v = f.adapter.getView(1, null, f.listView);
		// Row 1's background matches the second color entry: 0,120,200 at alpha 0.25, and 0.25 of
		// 255 taken down to 63 is 0x3f, giving #3f0078c8.
		assertEquals(Color.parseColor("#3f0078c8"), ((ColorDrawable) v.findViewById(R.id.review_list_view).getBackground()).getColor());

		int headers = f.listView.getHeaderViewsCount();
		// The list position counts header views but the id argument doesn't; the intent's position
		// extra is the plain adapter index row.
		f.listView.performItemClick(null, row + headers, row);
		Intent it = shadowOf(home).getNextStartedActivity();
		assertEquals(home.getString(R.string.activity_article), it.getAction());
		assertEquals(first.nid, ((Listitem) it.getSerializableExtra("item")).nid);
		assertEquals(row, it.getIntExtra("position", -1));
		assertEquals(f.adapter.getCount(), ((List) it.getSerializableExtra("items")).size());
		// the row has no list_type: an ordinary article, on the article URL
		AnimArticleActivity a = (AnimArticleActivity) AnimArticleActivityTest.start(it);
		// with no uid stored the page first registers the device, then loads its URL
		WebView page = AnimArticleActivityTest.page(a, a.viewPager.getCurrentItem());
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.startsWith(AnimArticleActivityTest.ARTICLE + "1001&"));

		long t = SystemClock.uptimeMillis();
		// An upward fling (down at y 300, move to y 100, velocityY -900) hides the menu button;
		// one second of looper time lets the hide finish.
		f.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0), MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0), 0, -900);
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.menu_btn).getVisibility());

		idle();
	}

	// 下拉刷新：首页重新从服务器取第一页，列表照常显示；加载提示已收起
	@Test
	public void pullToRefreshReloadsTheFirstPage() throws Exception {
		StubServer.start();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeListFragment f = (HomeListFragment) home.getSupportFragmentManager().findFragmentById(R.id.part_content);
		waitFor(() -> f.adapter != null && !f.isLoading && !f.hasMore);
		assertEquals(View.GONE, f.progressView.getVisibility());
		int rows = f.adapter.getCount();
		// Blanking home_image_url means its return to the server's value proves the first page was
		// fetched again.
		PerfHelper.setInfo("home_image_url", "");
		long t = SystemClock.uptimeMillis();
		// ACTION_DOWN at y 10 and a drag to y 400 pull the list downward; touch mode was turned on
		// beforehand, before the activity was built.
		f.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		f.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
		f.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
		waitFor(() -> "/upload/blue.png".equals(PerfHelper.getStringData("home_image_url")) && !f.isLoading
				&& f.adapter.getCount() == rows);
		assertEquals(0, f.page);
		assertEquals(View.GONE, f.progressView.getVisibility());
	}
}
