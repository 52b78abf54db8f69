/*
 * When run, shows the shared Utils.mypDialog, which must be non-null.
 */
package com.ellavel.loadimage;

class ShowDialogRunnable implements Runnable {

	@Override
	public void run() {
		Utils.mypDialog.show();

	}

}
