/*
 * Restores the loading label to its idle text and hides the loading view; it changes views, so it
 * is meant for the UI thread.
 */
package com.ellavel.basefragment;

import android.view.View;

import com.ellavel.resource.Strings;

class LoadingTextRunnable implements Runnable {
	final ListFragment fragment;

	LoadingTextRunnable(final ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadingText.setText(fragment.activity.getResources().getString(
				Strings.loading_n));
		fragment.loadingView.setVisibility(View.GONE);
	}
}
