/*
 * On any key event, posts a DismissDialogRunnable to Utils.mainHandler so Utils.mypDialog is
 * dismissed later, and returns false, leaving the event unconsumed.
 */
package com.ellavel.loadimage;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Runnable dismissDialogRunnable = new DismissDialogRunnable(this);
		Utils.mainHandler.post(dismissDialogRunnable);
		return false;
	}

}
