/*
 * Robolectric tests of the image pager with a three-page adapter. They feed it synthetic drags and
 * taps and check two things: the current page, and the order of listener calls recorded in a
 * shared string. A drag leftward past the first page should advance it. A drag rightward at page 0
 * should hit the edge. Locking scrolling should stop page changes.
 */
package com.ellavel.baseview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ellavel.TestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailViewPagerTest {
	/**
	 * Each test gets a fresh pager, built in setUp.
	 */
	ImageDetailViewPager pager;
	/**
	 * The listener appends one space-terminated token per call here, so tests can compare the
	 * whole call sequence as one string.
	 */
	final StringBuilder calls = new StringBuilder();

	@Before
	public void setUp() {
		TestSupport.settle();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pager = new ImageDetailViewPager(activity, null);
		// Three plain views as pages, so there is both a next page to reach and a first-page edge
		// to bump into.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Only tap and left/right options are recorded; double tap and long press are ignored by
		// these tests.
		pager.setOnViewListener(new OnOptionListener() {
			public void onSingleTapConfirmed() {
				calls.append("tap ");
			}

			public void onDoubleTap() {
			}

			public void onLongPress() {
			}

			public void onLeftOption(boolean atEdge) {
				calls.append("left" + atEdge + " ");
			}

			public void onRightOption(boolean atEdge) {
				calls.append("right" + atEdge + " ");
			}
		});
		activity.setContentView(pager);
		// Idling the main looper lets the first layout pass run and the adapter populate its pages
		// before any touch arrives.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * The helper sends one down event, ten moves spaced 10 ms apart, and an up event at 110 ms,
	 * all at y = 100. For drag(300, 10), the moves fall at x = 271, 242, … 10. Idling a second
	 * afterwards lets the settle scroll finish before getCurrentItem is read.
	 */
	private void drag(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		for (int i = 1; i <= 10; i++) {
			float x = fromX + (toX - fromX) * i / 10;
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, 100, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void swipePagesUnlessScrollIsLocked() {
		drag(300, 10);
		// A leftward drag from page 0 lands on page 1 and reports onRightOption(false), meaning
		// not at an edge.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("rightfalse ", calls.toString());

		pager.setScrollEnabled(false);
		drag(300, 10);
		// With scrolling locked, the same leftward drag leaves the pager on page 1 instead of
		// moving to page 2.
		assertEquals(1, pager.getCurrentItem());

		// Panel drops interception while it drags and gives it back only through setScrollEnabled.
		pager.setInterceptEnabled(false);
		pager.setScrollEnabled(true);
		drag(10, 300);
		// Re-enabling scrolling after interception was switched off lets a rightward drag return
		// to page 0.
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void swipeBeforeFirstPageAndTapGoToListener() {
		// At page 0, a rightward drag cannot move, so the pager stays put and the listener gets
		// onLeftOption(true).
		drag(10, 300);
		assertEquals(0, pager.getCurrentItem());
		long t = SystemClock.uptimeMillis();
		// A down and up at the same point, 20 ms apart, make a tap. Idling for a second lets any
		// delayed tap confirmation reach the listener, which must come after the edge call.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("lefttrue tap ", calls.toString());
	}
}
