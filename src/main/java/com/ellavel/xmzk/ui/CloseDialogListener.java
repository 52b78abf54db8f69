/*
 * Click listener that only dismisses the dialog passed to it. No other state on the activity is
 * changed.
 */
package com.ellavel.xmzk.ui;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
	final WeiBoInfoActivity activity;
	private final Dialog dialog;

	CloseDialogListener(WeiBoInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
