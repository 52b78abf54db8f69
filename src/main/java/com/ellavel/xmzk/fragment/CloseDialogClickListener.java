/*
 * Click listener that dismisses the dialog it was built with. onClick never reads the stored
 * fragment reference.
 */
package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final GuanLianArticleFragment fragment;

	CloseDialogClickListener(GuanLianArticleFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
