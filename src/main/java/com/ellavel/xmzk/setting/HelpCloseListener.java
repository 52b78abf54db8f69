/*
 * Finishes the held help screen on a click, no matter which view was clicked.
 */
package com.ellavel.xmzk.setting;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
	final HelpActivity helpActivity;

	HelpCloseListener(HelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}
	@Override
	public void onClick(View v) {
		helpActivity.finish();
	}
}
