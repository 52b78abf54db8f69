/*
 * Click listener whose onClick is empty, so clicks on its view are consumed with no effect.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

class EmptyCommentClickListener implements View.OnClickListener {
	final WeiboCommentActivity activity;

	EmptyCommentClickListener(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
