/*
 * Closes the help screen it was built with when any view it is attached to is clicked.
 */
package com.ellavel.xmzk.setting;

import android.view.View;

class HelpBackListener implements View.OnClickListener {
	final HelpActivity helpActivity;

	HelpBackListener(HelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public void onClick(View v) {
		helpActivity.finish();
	}
}
