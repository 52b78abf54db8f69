/*
 * Shows one WQListFragment, built with "list_fm" and "fm", in R.id.part_content. It reuses an
 * existing fragment when one is found under the tag given by the intent's "data" extra.
 */
package com.ellavel.xmzk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.WQListFragment;

public class FMActivity extends BaseActivity {
	Fragment articleFragment = null;
	// 当前fragment
	Fragment currentFragment = null;

	public void initFragment() {
		String atag = getIntent().getStringExtra("data");
		Fragment f = getSupportFragmentManager().findFragmentByTag(atag);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (f != null) {
			articleFragment = (WQListFragment) f;
		}
		if (articleFragment == null) {
			articleFragment = WQListFragment.newInstance("list_fm", "fm");
		}
		// 移除当前fragment
		if (currentFragment != null) {
			transaction.remove(currentFragment);
		}
		currentFragment = articleFragment;
		transaction.add(R.id.part_content, currentFragment, "2131427349");
		transaction.commit();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void things(View v) {
		
	}
}
