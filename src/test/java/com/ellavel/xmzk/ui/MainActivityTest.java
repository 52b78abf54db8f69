/*
 * Reaches the section screen the way a user does, from home through its menu button. It also
 * supplies helpers the other UI tests share: openMain for a chosen tab, openList for a sub-tab's
 * list once it has loaded, fragments for the fragment manager's active list, and idle to let
 * queued work run. The test checks the five tabs, each tab's second row of labels, the first_menu
 * preference and the back key.
 */
package com.ellavel.xmzk.ui;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ellavel.TestSupport;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/** Home, then its menu button: the section menu on the given tab. */
	public static MainActivity openMain(int tab) throws Exception {
		// StubServer.start runs here, so callers need not start it before building home.
		StubServer.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.menu_btn).performClick();
		Intent it = shadowOf(home).getNextStartedActivity();
		assertEquals(home.getString(R.string.activity_main), it.getAction());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, it).setup().get();
		// setCurrentItem alone doesn't run pending work; idle follows so the tab's page exists
		// before main is returned.
		main.viewPager.setCurrentItem(tab);
		idle();
		return main;
	}

	/** The list of the sub-tab (part_sa#index) after a click on it, once its rows are shown. */
	static BaseFragment openList(MainActivity main, String tabTag) throws Exception {
		main.getWindow().getDecorView().findViewWithTag(tabTag).performClick();
		// The fragment key is the part before '#', so "292#0" matches fragments whose key is
		// "292"; if several match, the last one in the active list wins.
		String key = tabTag.split("#")[0];
		BaseFragment[] found = new BaseFragment[1];
		waitFor(() -> {
			for (Fragment f : fragments(main)) {
				if (f instanceof BaseFragment && key.equals(((BaseFragment) f).key) && ((BaseFragment) f).adapter != null) {
					found[0] = (BaseFragment) f;
				}
			}
			// Done only once a match exists and has finished loading; a fragment whose adapter is
			// still null is skipped.
			return found[0] != null && !found[0].isLoading;
		});
		return found[0];
	}

	@SuppressWarnings("unchecked")
	public static List<Fragment> fragments(MainActivity main) {
		try {
			// The support FragmentManager exposes no public list of active fragments, so its
			// private mActive field is read by reflection; any lookup failure is rethrown
			// unchecked.
			Field f = main.getSupportFragmentManager().getClass().getDeclaredField("mActive");
			f.setAccessible(true);
			return (List<Fragment>) f.get(main.getSupportFragmentManager());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void idle() throws InterruptedException {
		// The condition always holds, so idle does only what waitFor does before it tests a
		// condition.
		waitFor(() -> true);
	}

	// 栏目页：五个标签，各栏目第二排标签来自part_list；翻到的标签记为first_menu；返回键回首页
	@Test
	public void fiveTabsWithTheirSecondRowFromPartList() throws Exception {
		MainActivity main = openMain(0);
		assertEquals(5, main.viewPager.getAdapter().getCount());
		assertEquals("大新闻", ((TextView) main.findViewById(R.id.title_title_second)).getText().toString());
		assertNotNull(main.getWindow().getDecorView().findViewWithTag("292#0"));
		String[] titles = { "大新闻", "报道集萃", "周刊看点", "轻松一刻" };
		String[] lastTabs = { "292#0", "302#2", "298#3", "314#2" };
		// Tabs 1 to 3 are each checked on their own page; index 0 of titles and lastTabs is the
		// opening tab already checked above.
		for (int t = 1; t < 4; t++) {
			main.viewPager.setCurrentItem(t);
			idle();
			View page = main.changePart(t).getView();
			assertEquals(titles[t], ((TextView) page.findViewById(R.id.title_title_second)).getText().toString());
			assertNotNull(page.findViewWithTag(lastTabs[t]));
			// first_menu follows whichever tab was turned to last.
			assertEquals(t, PerfHelper.getIntData("first_menu"));
		}
		main.viewPager.setCurrentItem(4);
		idle();
		assertEquals("SettingFragment", main.changePart(4).getClass().getSimpleName());

		// Back on the section screen finishes it, leaving home underneath.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
