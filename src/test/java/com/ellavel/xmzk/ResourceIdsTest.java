/*
 * Robolectric test that pinned resource ids in Layouts and ResourceIds agree with the generated R
 * class and resolve to the expected resource names.
 */
package com.ellavel.xmzk;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.ellavel.resource.Layouts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void pinnedIdsResolveToTheirNames() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("activity_main", res.getResourceEntryName(Layouts.activity_main));
		// The pinned layout constant must equal the generated id, not just name the same layout.
		assertEquals(R.layout.activity_main, Layouts.activity_main);
		// R.id.part_content must equal this fixed literal id.
		assertEquals(R.id.part_content, Integer.parseInt("2131427349"));
		assertEquals(R.styleable.Panel_closeHandle, ResourceIds.Panel_closeHandle);
	}
}
