/*
 * Swallows clicks in the image activity with an empty handler.
 */
package com.ellavel.wb;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final WeiboShowImageActivity activity;

	NoOpClickListener(WeiboShowImageActivity weiboShowImageActivity) {
		activity = weiboShowImageActivity;
	}

	@Override
	public void onClick(View v) {
	}
}
