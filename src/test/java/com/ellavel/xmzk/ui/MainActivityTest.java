package com.ellavel.xmzk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ellavel.basefragment.BaseFragment;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void tabs() throws Exception {
		StubServer.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(com.ellavel.xmzk.R.id.menu_btn).performClick();
		android.content.Intent it = shadowOf(home).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, it).setup().get();
		for (int t = 0; t < 4; t++) {
			main.viewPager.setCurrentItem(t);
			for (int i = 0; i < 60; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
			java.lang.reflect.Field fld = main.getSupportFragmentManager().getClass().getDeclaredField("mActive"); fld.setAccessible(true);
			for (Object o : (java.util.List) fld.get(main.getSupportFragmentManager())) { Fragment f = (Fragment) o;
				if (f == null) continue;
				String s = "FRAG " + t + " " + f.getClass().getSimpleName() + " added=" + f.isAdded() + " view=" + (f.getView() == null ? null : f.getView().getParent());
				if (f instanceof BaseFragment) { BaseFragment b = (BaseFragment) f; s += " key=" + b.key + " adapter=" + (b.adapter == null ? -1 : b.adapter.getCount()); }
				System.out.println(s);
			}
		}
	}
}
