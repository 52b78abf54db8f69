/*
 * On any key event, dismisses the shared Utils.mypDialog, clears the field, and returns false so
 * the event is not consumed.
 */
package com.ellavel.loadimage;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CloseDialogKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Utils.mypDialog.dismiss();
		Utils.mypDialog = null;
		return false;
	}

}
