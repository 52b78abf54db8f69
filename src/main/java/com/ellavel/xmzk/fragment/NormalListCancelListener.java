package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog. It does nothing, and the dialog closes on its own.
 */
class NormalListCancelListener implements DialogInterface.OnClickListener {
	final NormalListLongClickListener listener;

	NormalListCancelListener(NormalListLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
