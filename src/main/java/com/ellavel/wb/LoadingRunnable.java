/*
 * Restores the footer label to the loading text and hides the loading indicator; it must run on
 * the UI thread.
 */
package com.ellavel.wb;

import android.view.View;

class LoadingRunnable implements Runnable {
	final WeiboInfoFragment fragment;

	LoadingRunnable(WeiboInfoFragment weiboInfoFragment) {
		fragment = weiboInfoFragment;
	}

	@Override
	public void run() {
		fragment.loadingText.setText(fragment.activity.getResources().getString(WeiboStrings.loading_n));
		fragment.loadingView.setVisibility(View.GONE);
	}
}
