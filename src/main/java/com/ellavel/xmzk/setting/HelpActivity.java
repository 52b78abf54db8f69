/*
 * Help pager that shows HelpColorPagerAdapter pages in a ViewPager from the first page, with page
 * changes going to HelpPageListener. help_back closes through HelpCloseListener while help_go is
 * hidden, and finish adds a slide-out transition to any close.
 */
package com.ellavel.xmzk.setting;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.xmzk.R;

public class HelpActivity extends BaseActivity {

	ViewPager				viewPager;
	HelpColorPagerAdapter		pagerAdapter;

	ImageView				helpBar1, helpBar2, helpBar3, helpBar4;
	TextView				helpText;

	@Override
	public void finish() {
		// 有一个退出的动画效果
		super.finish();
		// Runs after super.finish, so this transition replaces the default one for that close.
		overridePendingTransition(R.anim.come_up_in, R.anim.push_right_out);
	}

	/**
	 * No clicks are routed here; the buttons get their own listeners in onCreate.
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

		findViewById(R.id.help_go).setOnClickListener(new HelpBackListener(this));
		findViewById(R.id.help_back).setOnClickListener(new HelpCloseListener(this));

		findViewById(R.id.help_go).setVisibility(View.GONE);

		// The adapter takes the support fragment manager, which creates and keeps the HelpFragment
		// pages.
		pagerAdapter = new HelpColorPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setVisibility(View.VISIBLE);

		// Set after setCurrentItem(0), so selecting the first page above does not reach this
		// listener.
		viewPager.setOnPageChangeListener(new HelpPageListener(this));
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
