/*
 * Feeds MainActivity's ViewPager a fixed number of pages and delegates each page's fragment to
 * MainActivity.changePart. As a FragmentStatePagerAdapter it saves and destroys fragments that
 * leave the offscreen window, and any exception during that teardown is printed instead of
 * propagated.
 */
package com.ellavel.xmzk.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * 主页面的适配器
 * 
 */
public class PartPagerAdapter extends FragmentStatePagerAdapter {

	private final int count;
	final MainActivity activity;

	public PartPagerAdapter(MainActivity activity, FragmentManager fm, int count) {
		super(fm);
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// failures while destroying a page are only logged
		try {
			super.destroyItem(container, position, object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.changePart(position);
	}

}
