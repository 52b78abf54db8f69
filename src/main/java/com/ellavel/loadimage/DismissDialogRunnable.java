/*
 * When run, dismisses the shared Utils.mypDialog; DismissOnKeyListener posts it to
 * Utils.mainHandler.
 */
package com.ellavel.loadimage;

class DismissDialogRunnable implements Runnable {

	final DismissOnKeyListener listener;

	DismissDialogRunnable(DismissOnKeyListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Utils.mypDialog.dismiss();
	}

}
