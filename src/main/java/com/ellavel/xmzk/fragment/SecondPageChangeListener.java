/*
 * Ties an ANPartFavoritSecondView's tabs to its pager: when a page is selected, by swipe or
 * otherwise, the matching tab is passed to the view's onClick, and a missing tab is skipped.
 * Scroll progress and state changes are ignored.
 */
package com.ellavel.xmzk.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Selects the tab of the page the pager shows; the reverse of the tab click.
 */
class SecondPageChangeListener implements ViewPager.OnPageChangeListener {
	final ANPartFavoritSecondView view;

	SecondPageChangeListener(ANPartFavoritSecondView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		View titleView = view.getTitleView(position);
		if (titleView != null) {
			view.onClick(titleView);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
