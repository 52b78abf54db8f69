/*
 * Adapter that SecondScrollView installs with its tab count. getItem asks the view to make the
 * page for a position, passing that part's part_sa, and startUpdate gives the pager a unique id
 * before any page is added.
 */
package com.ellavel.xmzk.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ellavel.entity.part;
import com.ellavel.xmzk.R;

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
		// parts must hold at least count entries. The view passes the number of tabs it has just
		// built from parts, so the two match.
		return view.createFragment(position, ((part) view.parts.get(position)).part_sa);
	}

	/**
	 * The fragment manager finds a page's container by id in the whole activity, where the main
	 * pager and the other strips' pagers share R.id.view_pager: each strip's pager gets its own.
	 */
	@Override
	public void startUpdate(ViewGroup container) {
		if (container.getId() == R.id.view_pager) {
			// View.generateViewId needs API level 17 or later. The new id stays, so later updates
			// skip this step.
			container.setId(View.generateViewId());
		}
	}

	@Override
	public int getCount() {
		return count;
	}
}
