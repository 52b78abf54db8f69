/*
 * Cancel-style button handler for the home activity; onClick is empty, so the click triggers no
 * app action.
 */
package com.ellavel.baseui;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnClickListener {

	final BaseHomeActivity activity;

	HomeDismissListener(BaseHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
