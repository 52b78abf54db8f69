/*
 * Hosts the home list fragment and a menu button that opens the main screen. onCreate resets the
 * "first_menu" preference, creates the shared image loader if none exists, and then attaches a
 * HomeListFragment that is wired to mOnReflash. Menu clicks go through things() and pass the
 * stored "first_menu" index to the main screen. animateMenu plays a lazily built rotation together
 * with a fade on the menu button.
 */
package com.ellavel.xmzk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseHomeActivity;
import com.ellavel.loadimage.DiskCache;
import com.ellavel.loadimage.ImageCacheFactory;
import com.ellavel.loadimage.ImageDownloader;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.anim.MenuRotateAnimation;
import com.ellavel.xmzk.fragment.HomeListFragment;
import com.ellavel.xmzk.fragment.OnStateChangeListener;
import com.utils.PerfHelper;

public class HomeActivity extends BaseHomeActivity {
	
	ImageView menu_btn;
	/**
	 * Built once on first use and then reused; it turns 0 to -180 degrees over 500 ms and holds
	 * the end state.
	 */
	private MenuRotateAnimation roteAnimation = null;
	private AlphaAnimation alpha;
	boolean isAnimEnd=true;
	Fragment listFragment = null;
	Fragment currentFragment=null;

	/**
	 * Set as the list fragment's listener in initFragment.
	 */
	public OnStateChangeListener mOnReflash = new HomeMenuListener(this);

	/**
	 * Static, and reset to 1 on every onResume.
	 */
	public static int how_ar = 1;
	
	/**
	 * 初始化动画
	 */
	private void initRotateAnimation() {
		if (roteAnimation == null) {
			// 在中心旋转
			final float centerX = menu_btn.getWidth() / 2.0f;
			final float centerY = menu_btn.getHeight() / 2.0f;
			roteAnimation = new MenuRotateAnimation(0.0f, -180.0f,
					centerX, centerY, 145.0f, true);
			roteAnimation.setDuration(500);
			roteAnimation.setFillAfter(true);
			roteAnimation.setInterpolator(new AccelerateInterpolator());
		}
	}

	/**
	 * 菜单动画
	 * 
	 * @param isReverse
	 *            是否反转
	 */
	final void animateMenu(boolean isReverse) {
		// isReverse fades the button in (0 to 1 over 500 ms); otherwise it fades out (1 to 0 over
		// 700 ms). MenuButtonAnimListener receives the same flag.
		if (isReverse) {
			alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(500);
		} else {
			alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setDuration(700);
		}
		alpha.setFillAfter(true);
		alpha.setAnimationListener(new MenuButtonAnimListener(this, isReverse));
		initRotateAnimation(); // 初始化动画
		// Passing false lets each child keep its own interpolator: the rotation accelerates, and
		// the fade uses its own.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(roteAnimation);
		set.addAnimation(alpha);
		menu_btn.startAnimation(set);
		
	}

	/**
	 *  根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The + 0.5f rounds positive values to the nearest int. For example, 10 dp at density 1.5
		// gives 15.5, which becomes 15 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// This is the inverse rounding: 15 px at density 1.5 gives 10.5, which becomes 10 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public void initFragment(){
		// The lookup tag comes from the "data" extra, but the fragment is added under a fixed tag
		// string. A found fragment that is not a HomeListFragment makes the cast throw.
		Fragment frag=getSupportFragmentManager().findFragmentByTag(getIntent().getStringExtra("data"));
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if(frag!=null)listFragment=(HomeListFragment)frag;
		if(listFragment == null){
			listFragment = HomeListFragment.newInstance("home_top","home");
		}
		// Removing the previous fragment in the same transaction as the add swaps them in one
		// commit.
		if(currentFragment!=null){
			ft.remove(currentFragment);
		}
		((HomeListFragment)listFragment).listener = mOnReflash;
		currentFragment=listFragment;
		ft.add(R.id.part_content, currentFragment,"2131427349");
		ft.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this comes first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_home);
		PerfHelper.setInfo("first_menu", 0);
		// The static loader is created once per process and reused by later activities.
		if(ShareApplication.imageLoader==null){
			DiskCache diskCache = new DiskCache("images");
			ImageDownloader imgDown = new ImageDownloader(this,800);
			imgDown.setImageCache(ImageCacheFactory.create(this, diskCache));
			ShareApplication.imageLoader=imgDown;
		}
		menu_btn = (ImageView) findViewById(R.id.menu_btn);
		initFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		how_ar = 1;
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			Intent intent = new Intent();
			intent.setAction(getResources().getString(R.string.activity_main));
			intent.putExtra("index", PerfHelper.getIntData("first_menu"));
			startActivity(intent);
			overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
			break;
		}
	}


}
