/*
 * Opens the full-size image screen for a tapped view and passes the view's tag as the path;
 * SINGLE_TOP reuses that screen if it is already on top.
 */
package com.ellavel.wb;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final WeiboInfoFragment fragment;

	ImageClickListener(WeiboInfoFragment weiboInfoFragment) {
		fragment = weiboInfoFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(fragment.activity, WeiboShowImageActivity.class);
		intent.putExtra("path", v.getTag().toString());
		fragment.startActivity(intent);
	}
}
