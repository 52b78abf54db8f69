/*
 * Refreshes a list fragment from the server on a background thread. Then, on the UI thread, it
 * tells a pull-to-refresh list view that the refresh finished, passing the fragment key. Other
 * list view types get no completion call.
 */
package com.ellavel.basefragment;

import android.os.AsyncTask;

import com.ellavel.baseview.PullToRefreshListView;

public class RefreshTask extends AsyncTask {
	final ListFragment fragment;

	public RefreshTask(final ListFragment listFragment) {
		fragment = listFragment;
	}

	protected void onRefreshDone(String[] result) {
		if (fragment.listView instanceof PullToRefreshListView) {
			((PullToRefreshListView) fragment.listView)
					.onRefreshComplete(fragment.key);
		}
		super.onPostExecute(result);
	}

	protected String[] refreshData(Void... params) {
		fragment.refreshFromServer();
		return new String[] {};
	}

	@Override
	protected Object doInBackground(Object... params) {
		return refreshData();
	}

	@Override
	protected void onPostExecute(Object result) {
		onRefreshDone((String[]) result);
	}
}
