/*
 * Button handler for the main activity whose onClick does nothing; pressing the button runs no app
 * code.
 */
package com.ellavel.baseui;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {

	final BaseMainActivity activity;

	MainDismissListener(BaseMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
