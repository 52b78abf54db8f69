/*
 * Hosts a five-page swipeable main screen with an indicator that slides under the tabs. onCreate
 * sizes the indicator to a fifth of the stored screen width, moves it to the start page given by
 * the index extra, and installs PartPagerAdapter, which asks changePart for each page's fragment.
 * onPageSelected animates the indicator toward the new page and saves the position under
 * first_menu. things() opens image pop-ups for weibo images, and back closes the activity with a
 * push transition.
 */
package com.ellavel.xmzk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.baseview.OnOptionListener;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.PartFragment_qingsong;
import com.ellavel.xmzk.fragment.PartFragment_zhoukan;
import com.ellavel.xmzk.fragment.PartOneFragment;
import com.ellavel.xmzk.fragment.PartThreeFragment;
import com.ellavel.xmzk.fragment.SettingFragment;
import com.utils.PerfHelper;

public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,OnOptionListener{
	Fragment currentFragment = null;// 当前页面的fragment。
	// 下面是中部内容部分的每一页对应的fragment
	Fragment partOneFragment = null;
	Fragment partThreeFragment = null;
	Fragment partZhoukanFragment = null;
	Fragment partQingsongFragment = null;
	Fragment settingFragment = null;
	ImageDetailViewPager viewPager;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// super.onCreate and setContentView; a later request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Rect scope = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(scope);
		indicator = (ImageView) findViewById(R.id.indicator);
		int screenWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W);
		currentView = getIntent().getIntExtra("index", 0);
		// Five tabs share the width, e.g. 720 px gives 144 px per tab; integer division drops any
		// remainder.
		tabWidth = screenWidth / 5;
		indicator.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		// Only a non-zero start page needs the indicator moved from its layout position.
		if(currentView >0 )animateInitial(); 
		initFragment();
		Utils.mainHandler.postDelayed(new MainAdRunnable(this), 2000);
	}
	private void animateInitial() {
		// Fill-after keeps the indicator at currentView * tabWidth once the 100 ms slide ends,
		// e.g. page 2 with 144 px tabs ends 288 px right; the 500 ms fade-in runs at the same
		// time.
		TranslateAnimation anim = new TranslateAnimation(0, currentView* tabWidth, 0, 0);
		anim.setDuration(100);
		anim.setFillAfter(true);
		AlphaAnimation alphanim = new AlphaAnimation(0,1);
		alphanim.setDuration(500);
		alphanim.setFillAfter(true);
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(anim);
		as.addAnimation(alphanim);
		as.setFillAfter(true);
		indicator.startAnimation(as);
	 }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void initFragment() {
		viewPager = (ImageDetailViewPager) findViewById(R.id.view_pager);
		PartPagerAdapter adapter = new PartPagerAdapter(this,getSupportFragmentManager(), 5);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentView);
		// The support ViewPager raises a limit below 1 to 1, so the pages next to the current one
		// are still created.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnViewListener(this);
	}

	/**
	 * Returns the fragment for a page: one already registered under the tag page plus index is
	 * used first, then the cached field, and only then a new instance built with that page's fixed
	 * argument. Positions outside 0 to 4 fall to default and return whatever currentFragment
	 * already held, which is null before any page was built.
	 */
	public Fragment changePart(int PartPosition) {
		Intent intent = new Intent();
		Fragment partFgment = null;
		partFgment = getSupportFragmentManager().findFragmentByTag(
				"page" + PartPosition);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		switch (PartPosition) {
		case 0:
			if (partFgment != null) {
				partOneFragment = partFgment;
			}
			if (partOneFragment == null) {
				String parttype = getIntent().getStringExtra("parttpye");
				partOneFragment = PartOneFragment.newInstance("291");
			}
			if (currentFragment != null)
				transaction.remove(currentFragment);
			currentFragment = partOneFragment;
			break;
		case 1:
			if (partFgment != null) {
				partThreeFragment = partFgment;
			}
			if (partThreeFragment == null) {
				// Only this page is handed the ViewPager itself.
				partThreeFragment = PartThreeFragment.newInstance("299",viewPager);
			}
			if (currentFragment != null)
				transaction.remove(currentFragment);
			currentFragment = partThreeFragment;
			break; 
		case 2:
			if (partFgment != null) {
				partZhoukanFragment = partFgment;
			}
			if (partZhoukanFragment == null) {
				partZhoukanFragment = PartFragment_zhoukan.newInstance("294");
			}
			if (currentFragment != null)
				transaction.remove(currentFragment);
			currentFragment = partZhoukanFragment;
			break;
		case 3:
			if (partFgment != null) {
				partQingsongFragment = partFgment;
			}
			if (partQingsongFragment == null) {
				partQingsongFragment = PartFragment_qingsong.newInstance("311");
			}
			if (currentFragment != null)
				transaction.remove(currentFragment);
			currentFragment = partQingsongFragment;
			break;
		case 4:
			if (partFgment != null) {
				settingFragment = partFgment;
			}
			if (settingFragment == null) {
				String parttype = getIntent().getStringExtra("parttpye");
				settingFragment = SettingFragment.newInstance("setting");
			}
			if (currentFragment != null)
				transaction.remove(currentFragment);
			currentFragment = settingFragment;
			break;
		default:
			break;
		}
		return currentFragment;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest, e.g. 11 dp at density 1.5 gives 16.5 +
		// 0.5 = 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction, e.g. 100 px at density 1.5 gives 66.7 + 0.5,
		// truncated to 67 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Instance form of dip2px with identical arithmetic.
	 */
	public int dip2px1(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private ImageView indicator;
	private int tabWidth;
	private int currentView = 0; // 当前view

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Direction comes from comparing with the previous page, and each slide covers one tab
		// width starting at currentView, e.g. from page 1 to 2 it moves 144 px to 288 px; an equal
		// position also takes animateBack. currentView is updated last because both animations
		// read the old page.
		if (position > currentView) {
			animateForward();
		} else {
			animateBack();
		}
		// The selected page is saved under first_menu on every change.
		PerfHelper.setInfo("first_menu", position);
		currentView = position;
	}
	@Override
	public void onDoubleTap() {
	}
	@Override
	public void onSingleTapConfirmed() {
	}
	@Override
	public void onLeftOption(boolean action) {
	}
	@Override
	public void onRightOption(boolean action) {
	}
	@Override
	public void onLongPress() {
	}

	private void animateBack() {
		Animation animation = new TranslateAnimation(currentView * tabWidth,
				(currentView - 1) * tabWidth, 0, 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		indicator.startAnimation(animation);
	}

	private void animateForward() {
		Animation animation = new TranslateAnimation(currentView * tabWidth,
				(currentView + 1) * tabWidth, 0, 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		indicator.startAnimation(animation);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume sets the static HomeActivity.how_ar to 1.
		HomeActivity.how_ar=1;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void things(View v) {
		switch (v.getId()) {
		// Both weibo image ids open the same wrap-content dialog; the clicked view's tag is passed
		// to the image loader as the source, and taps anywhere on the dialog content go to
		// MainDialogDismissListener.
		case R.id.wb_myimageview_img:
		case R.id.wb_retweeted__myimageview_img:
			View convertView = LayoutInflater.from(this).inflate(
					R.layout.image_wb, null);
			ImageView imageZoom = (ImageView) convertView
					.findViewById(R.id.imageview);
			 dialog = new Dialog(this, R.style.c_dialog);
			dialog.setContentView(convertView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView.setOnClickListener(new MainDialogDismissListener(this));
			dialog.show();
			ShareApplication.imageLoader.loadImage(
					v.getTag(), imageZoom);
			System.out.println(v.getTag());
			break;

		default:
			break;
		}
	
	}

}
