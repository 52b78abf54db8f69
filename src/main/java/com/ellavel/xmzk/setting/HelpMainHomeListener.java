/*
 * On click, opens the home screen through an intent whose action comes from a string resource. It
 * then applies a custom transition and closes the help screen.
 */
package com.ellavel.xmzk.setting;

import android.content.Intent;
import android.view.View;

import com.ellavel.xmzk.R;

class HelpMainHomeListener implements View.OnClickListener {
	final HelpmainActivity helpMainActivity;

	HelpMainHomeListener(HelpmainActivity helpMainActivity) {
		this.helpMainActivity = helpMainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.setAction(helpMainActivity.getResources().getString(R.string.activity_home));
		helpMainActivity.startActivity(it);
		helpMainActivity.overridePendingTransition(R.anim.qrt_logo_x, R.anim.qrt_logo_y);
		helpMainActivity.finish();
	}
}
