/*
 * Cancel button handler for the optional update dialog; its click does nothing beyond the dialog's
 * own dismissal.
 */
package com.ellavel.dao;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogTask dialogTask;

	CancelClickListener(UpdateDialogTask dialogTask) {
		this.dialogTask = dialogTask;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
