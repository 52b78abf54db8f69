/*
 * A dialog click listener whose onClick does nothing for any button.
 */
package com.ellavel.loadimage;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
