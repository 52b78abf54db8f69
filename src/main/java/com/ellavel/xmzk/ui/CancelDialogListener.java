/*
 * Click listener that dismisses the dialog it was given and does nothing else.
 */
package com.ellavel.xmzk.ui;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final WeiBoInfoActivity activity;
	private final Dialog dialog;

	CancelDialogListener(WeiBoInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
