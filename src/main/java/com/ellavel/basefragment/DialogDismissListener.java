/*
 * Closes the dialog given at construction on any click, whichever view the listener is attached
 * to.
 */
package com.ellavel.basefragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final AraticleFragment fragment;
	private final Dialog dialog;

	DialogDismissListener(final AraticleFragment fragment, final Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
