/*
 * Pages for GuanlianArticleActivity. getItem builds a new GuanLianArticleFragment from the
 * position, the activity's viewPager and the activity, and destroyItem saves the page's scroll
 * position before the base class removes the page.
 */
package com.ellavel.xmzk.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ellavel.xmzk.fragment.AraticleFragment;
import com.ellavel.xmzk.fragment.GuanLianArticleFragment;

/**
 * State pager with a count fixed at construction; growing or shrinking the list later is not
 * reflected.
 */
public class GuanlianArticlePagerAdapter extends FragmentStatePagerAdapter {
	final GuanlianArticleActivity activity;
	private final int count;

	public GuanlianArticlePagerAdapter(GuanlianArticleActivity activity,
			FragmentManager fm, int count) {
		super(fm);
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((AraticleFragment) object).saveScrollPosition();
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
		return GuanLianArticleFragment.newInstance(position,
				activity.viewPager, activity);
	}
}
