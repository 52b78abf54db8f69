/*
 * Handles Back the same way as BaseHomeActivity, but it extends FragmentActivity directly, so it
 * lacks BaseActivity's finish broadcast. askExit is the dialog that both screens share.
 */
package com.ellavel.baseui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.ellavel.dao.ClientInfo;
import com.ellavel.resource.Strings;

/**
 * Base of the main screen: checks for a new version when it opens, and Back asks to exit.
 */
public class BaseMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ClientInfo.checkUpdate(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			askExit(this, new ExitMainListener(this), new MainDismissListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// The exit dialog of the home and main screens: done runs exit, cancel runs stay.
	static void askExit(Activity activity, DialogInterface.OnClickListener exit,
			DialogInterface.OnClickListener stay) {
		// Title, message and button labels are string resource ids. The dialog shows at once, and
		// each button only runs the listener given for it.
		new AlertDialog.Builder(activity).setTitle(Strings.exit).setMessage(Strings.exit_message)
				.setPositiveButton(Strings.done, exit).setNegativeButton(Strings.cancel, stay).show();
	}
}
