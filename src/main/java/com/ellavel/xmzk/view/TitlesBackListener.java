/*
 * Click listener that finishes the Activity that is the Titles view's context; that context must
 * be an Activity or the cast fails.
 */
package com.ellavel.xmzk.view;

import android.app.Activity;
import android.view.View;

/**
 * 标题的返回键功能
 */
class TitlesBackListener implements View.OnClickListener {
	final Titles titles;

	TitlesBackListener(Titles titles) {
		this.titles = titles;
	}

	public void onClick(View paramView) {
		((Activity) this.titles.getContext()).finish();
	}
}
