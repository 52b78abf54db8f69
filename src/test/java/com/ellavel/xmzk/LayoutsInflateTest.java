/*
 * Robolectric test that inflates every layout in R.layout under the app theme. It collects every
 * failure and reports them all in one assertion, instead of stopping at the first.
 */
package com.ellavel.xmzk;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout inflates: its custom views exist and its Panel, SlidingDrawer and title bars find their children. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// The app theme is applied before inflating so that theme attributes in the layouts
		// resolve.
		activity.setTheme(R.style.AppTheme);
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> failed = new ArrayList<String>();
		// Each public static int field of R.layout is one layout id, read by reflection.
		for (Field f : R.layout.class.getFields()) {
			try {
				// Passing a parent with attachToRoot false gives the root view its layout
				// parameters without attaching it.
				inflater.inflate(f.getInt(null), new FrameLayout(activity), false);
			} catch (RuntimeException e) {
				// The cause is recorded because inflation errors wrap the exception the failing
				// view threw.
				failed.add(f.getName() + ": " + e.getCause());
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
	}
}
