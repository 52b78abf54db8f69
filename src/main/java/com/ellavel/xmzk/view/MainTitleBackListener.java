/*
 * Click listener that closes the screen by finishing the Activity that is the MainTitle's context;
 * that context must be an Activity or the cast fails.
 */
package com.ellavel.xmzk.view;

import android.app.Activity;
import android.view.View;

/**
 * 主标题返回------------------------
 */
class MainTitleBackListener implements View.OnClickListener {
	final MainTitle title;

	MainTitleBackListener(MainTitle title) {
		this.title = title;
	}

	public void onClick(View paramView) {
		((Activity) this.title.getContext()).finish();
	}
}
