package com.ellavel.xmzk.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ellavel.entity.part;

/**
 * One page per tab, made by the view's createFragment.
 */
class SecondPagerAdapter extends FragmentStatePagerAdapter {
	final SecondScrollView view;
	private final int count;

	SecondPagerAdapter(SecondScrollView view, FragmentManager fragmentManager, int count) {
		super(fragmentManager);
		this.view = view;
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		return view.createFragment(position, ((part) view.parts.get(position)).part_sa);
	}

	@Override
	public int getCount() {
		return count;
	}
}
