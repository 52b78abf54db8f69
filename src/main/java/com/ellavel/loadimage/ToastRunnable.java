package com.ellavel.loadimage;

import android.widget.Toast;

import com.ellavel.app.ShareApplication;

/**
 * Shows a short toast of the given text against the application context; Utils posts it to the
 * main thread.
 */
class ToastRunnable implements Runnable {

	private final String text;

	ToastRunnable(String text) {
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(ShareApplication.instance, text, Toast.LENGTH_SHORT).show();
	}

}
