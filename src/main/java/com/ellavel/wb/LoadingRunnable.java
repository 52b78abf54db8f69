package com.ellavel.wb;

import android.view.View;

class LoadingRunnable implements Runnable {
	final WeiboInfoFragment fragment;

	LoadingRunnable(WeiboInfoFragment weiboInfoFragment) {
		fragment = weiboInfoFragment;
	}

	@Override
	public void run() {
		fragment.footerText.setText(fragment.context.getResources().getString(WeiboStrings.loading_n));
		fragment.footerProgress.setVisibility(View.GONE);
	}
}
