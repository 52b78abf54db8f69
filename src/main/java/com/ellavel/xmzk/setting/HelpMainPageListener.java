/*
 * Keeps the four indicator images of the help screen in step with its pager. When a page is
 * selected, that page's bar gets help_bar_n and the other three get help_bar_h. The scroll
 * callbacks do nothing.
 */
package com.ellavel.xmzk.setting;

import android.support.v4.view.ViewPager;

import com.ellavel.xmzk.R;

class HelpMainPageListener implements ViewPager.OnPageChangeListener {
	final HelpmainActivity helpMainActivity;

	HelpMainPageListener(HelpmainActivity helpMainActivity) {
		this.helpMainActivity = helpMainActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only positions 0 to 3 are handled, and any other position leaves all four bars as they
		// were. A new page therefore needs both a new case here and another bar field.
		switch (position) {
		case 0:
			// For example, selecting page 0 marks helpBar1 and resets helpBar2 to helpBar4.
			helpMainActivity.helpBar1.setImageResource(R.drawable.help_bar_n);
			helpMainActivity.helpBar2.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar3.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar4.setImageResource(R.drawable.help_bar_h);
			break;
		case 1:
			helpMainActivity.helpBar1.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar2.setImageResource(R.drawable.help_bar_n);
			helpMainActivity.helpBar3.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar4.setImageResource(R.drawable.help_bar_h);
			break;
		case 2:
			helpMainActivity.helpBar1.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar2.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar3.setImageResource(R.drawable.help_bar_n);
			helpMainActivity.helpBar4.setImageResource(R.drawable.help_bar_h);
			break;
		case 3:
			helpMainActivity.helpBar1.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar2.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar3.setImageResource(R.drawable.help_bar_h);
			helpMainActivity.helpBar4.setImageResource(R.drawable.help_bar_n);
			break;
		}
	}
}
