/*
 * Help pager that shows HelpMainColorPagerAdapter pages in a ViewPager from the first page, with
 * page changes going to HelpMainPageListener. help_back is hidden and help_go, wired to
 * HelpMainHomeListener, is the only button shown; unlike HelpActivity, finish adds no custom
 * transition.
 */
package com.ellavel.xmzk.setting;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.xmzk.R;

public class HelpmainActivity extends BaseActivity {

	ViewPager				viewPager;
	HelpMainColorPagerAdapter		pagerAdapter;

	ImageView				helpBar1, helpBar2, helpBar3, helpBar4;
	TextView				helpText;

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * No clicks are routed here; help_go has its own listener set in onCreate.
	 */
	@Override
	public void things(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		viewPager = (ViewPager) findViewById(R.id.home_viewpager);
		helpBar1 = (ImageView) findViewById(R.id.help_bar_1);
		helpBar2 = (ImageView) findViewById(R.id.help_bar_2);
		helpBar3 = (ImageView) findViewById(R.id.help_bar_3);
		helpBar4 = (ImageView) findViewById(R.id.help_bar_4);
		helpText = (TextView) findViewById(R.id.help_text);

		findViewById(R.id.help_go).setOnClickListener(new HelpMainHomeListener(this));
		// Hiding help_back leaves help_go as the only exit control on this screen.
		findViewById(R.id.help_back).setVisibility(View.GONE);

		pagerAdapter = new HelpMainColorPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setVisibility(View.VISIBLE);

		
		// Set after setCurrentItem(0), so selecting the first page does not reach this listener.
		viewPager.setOnPageChangeListener(new HelpMainPageListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
