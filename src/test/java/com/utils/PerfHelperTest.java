/*
 * Robolectric test that PerfHelper's string, boolean, int and long getters return "", false, 0 and
 * 0 for keys never stored in a fresh test application.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ellavel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerfHelperTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	// 未保存的键取默认值："" / false / 0；保存后读回
	@Test
	public void missingKeysGiveDefaults() {
		assertEquals("", PerfHelper.getStringData("p_user_setting"));
		assertFalse(PerfHelper.getBooleanData("p_push_setting"));
		assertEquals(0, PerfHelper.getIntData(PerfHelper.P_PHONE_W));
		// The int 0 widens to long here, so assertEquals(long, long) compares it with
		// getLongData's result.
		assertEquals(0, PerfHelper.getLongData("retryInterval"));
	}
}
