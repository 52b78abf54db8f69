package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

/**
 * Does nothing, so the dialog is simply dismissed.
 */
class NormalListCancelListener implements DialogInterface.OnClickListener {
	final NormalListLongClickListener nllcl;

	NormalListCancelListener(NormalListLongClickListener nllcl) {
		this.nllcl = nllcl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
