package com.ellavel.wb;

import android.view.View;

class NoBindRunnable implements Runnable {
	final WeiboInfoFragment fragment;

	NoBindRunnable(WeiboInfoFragment weiboInfoFragment) {
		fragment = weiboInfoFragment;
	}

	@Override
	public void run() {
		fragment.footerText.setText(fragment.context.getResources().getString(WeiboStrings.weibo_nobind));
		fragment.footerProgress.setVisibility(View.GONE);
	}
}
