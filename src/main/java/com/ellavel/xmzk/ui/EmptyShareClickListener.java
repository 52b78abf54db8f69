/*
 * Click listener with an empty onClick: a click on the view it is set on changes nothing.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

class EmptyShareClickListener implements View.OnClickListener {
	final WeibofenxiangActivity activity;

	EmptyShareClickListener(WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
