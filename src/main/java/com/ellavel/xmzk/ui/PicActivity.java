/*
 * Hosts a PicListFragment in part_content under the fixed tag weibo_fragment, created with the
 * parttpye extra and the mode string pic when no fragment with that tag is already registered.
 */
package com.ellavel.xmzk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.PicListFragment;

public class PicActivity extends BaseActivity {
	Fragment currentFragment = null;// 当前页面的fragment。
	Fragment previousFragment = null;// 上一页的fragment。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment();
	}
	@Override
	public void things(View v) {
		switch(v.getId()){
		case R.id.title_back:
			
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	public void initFragment() {
		PicListFragment pictureListFragment;
		pictureListFragment = (PicListFragment) getSupportFragmentManager().findFragmentByTag(
				"weibo_fragment");
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// A fragment found by tag takes priority; a new one is built only when neither the lookup
		// nor currentFragment supplies one, and a previous fragment, null on the first call, is
		// removed before adding.
		if (pictureListFragment != null) 
			currentFragment = pictureListFragment;
		if (currentFragment == null)
			currentFragment = PicListFragment.newInstance( getIntent().getStringExtra("parttpye"),"pic");
		if (previousFragment != null)
			transaction.remove(previousFragment);
		previousFragment = currentFragment;
		transaction.add(R.id.part_content, previousFragment, "weibo_fragment");
		transaction.commit();
	}
}
