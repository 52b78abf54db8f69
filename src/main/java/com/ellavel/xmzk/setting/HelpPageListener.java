/*
 * Drives the four indicator bars on the help screen from its pager. The selected page's bar shows
 * help_bar_n and the rest show help_bar_h.
 */
package com.ellavel.xmzk.setting;

import android.support.v4.view.ViewPager;

import com.ellavel.xmzk.R;

class HelpPageListener implements ViewPager.OnPageChangeListener {
	final HelpActivity helpActivity;

	HelpPageListener(HelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	/**
	 * Empty, so the bars change only when a page is selected, not while the pager is being
	 * dragged.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Each position maps to the bar numbered one higher, so position 2 highlights helpBar3.
		// Positions outside 0 to 3 change nothing, because there is no default branch.
		switch (position) {
		case 0:
			helpActivity.helpBar1.setImageResource(R.drawable.help_bar_n);
			helpActivity.helpBar2.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar3.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar4.setImageResource(R.drawable.help_bar_h);
			break;
		case 1:
			helpActivity.helpBar1.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar2.setImageResource(R.drawable.help_bar_n);
			helpActivity.helpBar3.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar4.setImageResource(R.drawable.help_bar_h);
			break;
		case 2:
			helpActivity.helpBar1.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar2.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar3.setImageResource(R.drawable.help_bar_n);
			helpActivity.helpBar4.setImageResource(R.drawable.help_bar_h);
			break;
		case 3:
			helpActivity.helpBar1.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar2.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar3.setImageResource(R.drawable.help_bar_h);
			helpActivity.helpBar4.setImageResource(R.drawable.help_bar_n);
			break;

		}

	}
}
