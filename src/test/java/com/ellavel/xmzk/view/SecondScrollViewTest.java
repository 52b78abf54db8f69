/*
 * Robolectric tests of SecondScrollView, a tab strip tied to a ViewPager. The first test builds an
 * anonymous subclass: its getParts gives three parts a, b and c, and its onTitleSelected logs each
 * selected tab's tag into selected. It then checks that tab clicks move the pager and page changes
 * select tabs, and that each tab's marker (its parent's first child) shows only for the selected
 * tab. The second test inflates R.layout.secondscroll into a PopupWindow and checks that the
 * scroller consumes a down and an up touch.
 */
package com.ellavel.xmzk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ellavel.TestSupport;
import com.ellavel.entity.part;
import com.ellavel.xmzk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SecondScrollViewTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * An instance field, so the anonymous view can append to it. JUnit makes a new test object per
	 * method, so the log starts empty in each test.
	 */
	final StringBuilder selected = new StringBuilder();

	@Test
	public void tabAndPageSelectEachOther() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SecondScrollView view = new SecondScrollView(activity) {
			@Override
			public List getParts() {
				List list = new ArrayList();
				for (String sa : new String[] { "a", "b", "c" }) {
					part p = new part();
					p.part_name = sa;
					p.part_sa = sa;
					list.add(p);
				}
				return list;
			}

			@Override
			public void onTitleSelected(View v) {
				// By the assertions, tags read as name#index, e.g. a#0 for the first tab.
				selected.append(v.getTag()).append(' ');
			}
		};
		activity.setContentView(view);
		ShadowLooper.idleMainLooper();
		// Exactly one entry: after the posted setup runs, the first tab has been selected once.
		assertEquals("a#0 ", selected.toString());
		assertEquals(3, view.viewPager.getAdapter().getCount());

		// Clicking the third tab must move the pager to page 2 and make that tab selectedView.
		view.getTitleView(2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, view.viewPager.getCurrentItem());
		assertEquals(view.getTitleView(2), view.selectedView);
		assertEquals(View.VISIBLE, marker(view, 2).getVisibility());
		assertEquals(View.INVISIBLE, marker(view, 0).getVisibility());

		// a swipe to another page selects its tab the same way
		view.viewPager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals("a#0 c#2 b#1 ", selected.toString());
		assertEquals(View.VISIBLE, marker(view, 1).getVisibility());
		assertEquals(View.INVISIBLE, marker(view, 2).getVisibility());

		// the selected tab again changes nothing
		view.getTitleView(1).performClick();
		// The log is unchanged, so reselecting the current tab does not call onTitleSelected.
		assertEquals("a#0 c#2 b#1 ", selected.toString());
	}

	// 弹出窗口（根不是 DecorView）里的横向滚动条照常接受按下与抬起
	@Test
	public void scrollerInAPopupTakesATouch() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		View content = LayoutInflater.from(activity).inflate(R.layout.secondscroll, null);
		PopupWindow popup = new PopupWindow(content, 320, 200);
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
		ShadowLooper.idleMainLooper();
		View scroller = content.findViewById(R.id.secondscroll);
		long t = SystemClock.uptimeMillis();
		// dispatchTouchEvent returns true only when the view or a child consumes the event, so
		// both asserts need the scroller to take the gesture. The up comes 20 ms after the down.
		assertTrue(scroller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		assertTrue(scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10, 0)));
		// Dismissing removes the popup's window before the test ends.
		popup.dismiss();
	}

	private static View marker(SecondScrollView view, int position) {
		// The marker is the first child of the tab view's parent, not of the tab itself.
		return ((android.view.ViewGroup) view.getTitleView(position).getParent()).getChildAt(0);
	}
}
