/*
 * onCreate runs ClientInfo.checkUpdate. Back is always consumed and opens BaseMainActivity's
 * shared exit dialog with this screen's own confirm and dismiss listeners, so Back never closes
 * the screen directly.
 */
package com.ellavel.baseui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ellavel.dao.ClientInfo;

/**
 * Base of the home screen: checks for a new version when it opens, and Back asks to exit.
 */
public abstract class BaseHomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ClientInfo.checkUpdate(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseMainActivity.askExit(this, new ExitConfirmListener(this), new HomeDismissListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
