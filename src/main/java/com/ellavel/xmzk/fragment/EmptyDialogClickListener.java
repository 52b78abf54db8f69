/*
 * Dialog button listener whose onClick returns at once without acting. The listener reference it
 * holds is never read.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final DujiaItemLongClickListener listener;

	EmptyDialogClickListener(DujiaItemLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}

}
