package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

/**
 * Dialog button handler whose click does nothing.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final DujiaItemLongClickListener fragment;

	EmptyDialogClickListener(DujiaItemLongClickListener fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}

}
