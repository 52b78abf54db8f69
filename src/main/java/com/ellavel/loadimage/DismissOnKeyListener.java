package com.ellavel.loadimage;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Dismissal is posted rather than done inline; returning false leaves the key event
		// unconsumed.
		Runnable dismissDialogRunnable = new DismissDialogRunnable(this);
		Utils.h.post(dismissDialogRunnable);
		return false;
	}

}
