package com.ellavel.baseui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ellavel.dao.ClientInfo;
import com.ellavel.resource.Strings;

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
			new AlertDialog.Builder(this).setTitle(Strings.exit).setMessage(Strings.exit_message)
					.setPositiveButton(Strings.done, new ExitConfirmListener(this))
					.setNegativeButton(Strings.cancel, new HomeDismissListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
