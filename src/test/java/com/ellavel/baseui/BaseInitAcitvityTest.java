/*
 * Robolectric tests of the start-up screen. Each test settles background work before and after it
 * runs. The test then builds the activity through its whole lifecycle and polls the main looper
 * until the activity starts another screen. Finally it checks which screen was started and that
 * the start-up activity finished itself.
 */
package com.ellavel.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ellavel.TestSupport;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.InitAcitvity;
import com.utils.PerfHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseInitAcitvityTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	// With no splash ad stored, the start-up goes on by itself to the first screen and closes.
	@Test
	public void startsFirstScreenWithoutAd() throws Exception {
		// The setting is stored before build() so it is already in place when setup() runs
		// onCreate.
		PerfHelper.setInfo("p_user_setting", "42");
		InitAcitvity init = Robolectric.buildActivity(InitAcitvity.class).setup().get();
		// Setup records the screen width in the P_PHONE_W preference, so this value must match the
		// display metrics of the emulated device.
		assertEquals(init.getResources().getDisplayMetrics().widthPixels, PerfHelper.getIntData(PerfHelper.P_PHONE_W));
		Intent next = null;
		// The loop polls up to 100 times, sleeping 100 ms each time, for about 10 s in total. If
		// no activity has started by then, next stays null and the assertion below fails with a
		// NullPointerException.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(init).getNextStartedActivity();
		}
		// The expected screen depends on the hashome resource flag: true expects the
		// activity_st_helpm action, false expects activity_main. The started intent is matched by
		// its action string, not by its class.
		int first = init.getResources().getBoolean(R.bool.hashome) ? R.string.activity_st_helpm : R.string.activity_main;
		assertEquals(init.getString(first), next.getAction());
		assertTrue(init.isFinishing());
	}
}
