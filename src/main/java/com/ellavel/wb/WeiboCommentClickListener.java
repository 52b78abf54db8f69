/*
 * A click listener tied to a comment activity whose onClick leaves every click without effect.
 */
package com.ellavel.wb;

import android.view.View;

class WeiboCommentClickListener implements View.OnClickListener{

	final WeiboCommentActivity activity;
	
	WeiboCommentClickListener(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
