package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on any click; the fragment reference is kept but not read here.
 */
class GuanlianDialogDismissListener implements View.OnClickListener {
	final GuanlianAraticleFragment fragment;
	private final Dialog dialog;
	GuanlianDialogDismissListener(GuanlianAraticleFragment fragment, Dialog dialog){
		this.fragment=fragment;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
