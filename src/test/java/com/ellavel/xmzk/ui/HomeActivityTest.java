package com.ellavel.xmzk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.fragment.HomeListFragment;
import com.ellavel.xmzk.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Test
	public void home() throws Exception {
		StubServer.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeListFragment f = (HomeListFragment) home.getSupportFragmentManager().findFragmentById(R.id.part_content);
		for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
		System.out.println("DBG " + f.result + " " + f.isLoading + " " + f.adapter + " " + (f.result == null ? -1 : f.result.list.size()) + " " + f.listView.getAdapter());
		System.out.println("ROWS " + f.listView.getChildCount() + " " + f.listView.getCount());
	}

	static void waitFor(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.getAsBoolean());
	}
}
