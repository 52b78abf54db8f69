/*
 * Calls the list fragment's loadMore on a background thread. The empty string array result carries
 * no data, and completion only runs the base onPostExecute.
 */
package com.ellavel.basefragment;

import android.os.AsyncTask;

public class LoadTask extends AsyncTask {
	final ListFragment fragment;

	public LoadTask(final ListFragment fragment) {
		this.fragment = fragment;
	}

	protected void onLoadDone(String[] result) {
		super.onPostExecute(result);
	}

	protected String[] loadData(Void... params) {
		fragment.loadMore();
		return new String[] {};
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadData();
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadDone((String[]) result);
	}
}
