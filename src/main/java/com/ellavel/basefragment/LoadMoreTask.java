/*
 * Runs a load-more or a refresh off the UI thread, then shows the last refresh time. With no
 * string arguments it refreshes from the server; with any argument it sets isLoading and loads the
 * next page. If a load is already running it returns false and shows nothing.
 */
package com.ellavel.basefragment;

import android.os.AsyncTask;

public class LoadMoreTask extends AsyncTask {
	final LoadMoreListFragment fragment;

	public LoadMoreTask(final LoadMoreListFragment fragment) {
		this.fragment = fragment;
	}

	protected Boolean loadMore(String... params) {
		if (fragment.isLoading) {
			return false;
		}
		if (params == null || params.length == 0) {
			fragment.refreshFromServer();
		} else {
			try {
				fragment.isLoading = true;
				fragment.loadMore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	protected void onLoadMoreDone(Boolean success) {
		if (success) {
			fragment.showLastRefreshTime();
		}
		super.onPostExecute(success);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadMore((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadMoreDone((Boolean) result);
	}
}
