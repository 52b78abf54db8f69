/*
 * Sets the footer label to the not-bound text and hides the loading indicator; like any view
 * update, it needs the UI thread.
 */
package com.ellavel.wb;

import android.view.View;

class NoBindRunnable implements Runnable {
	final WeiboInfoFragment fragment;

	NoBindRunnable(WeiboInfoFragment weiboInfoFragment) {
		fragment = weiboInfoFragment;
	}

	@Override
	public void run() {
		fragment.loadingText.setText(fragment.activity.getResources().getString(WeiboStrings.weibo_nobind));
		fragment.loadingView.setVisibility(View.GONE);
	}
}
