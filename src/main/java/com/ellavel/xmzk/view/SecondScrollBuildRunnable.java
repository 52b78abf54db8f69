/*
 * Lets SecondScrollView run onFinishInflate on a later turn of the main loop; it is posted only
 * once per view, guarded by the view's built flag.
 */
package com.ellavel.xmzk.view;

/**
 * Builds the tabs and pages of a strip once it is attached.
 */
class SecondScrollBuildRunnable implements Runnable {
	final SecondScrollView view;

	SecondScrollBuildRunnable(SecondScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.onFinishInflate();
	}
}
