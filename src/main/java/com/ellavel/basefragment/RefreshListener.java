/*
 * Starts a new RefreshTask on every pull-to-refresh callback, since each task instance can run
 * only once.
 */
package com.ellavel.basefragment;

import com.ellavel.baseview.ListRefreshListener;

class RefreshListener implements ListRefreshListener {
	final ListFragment fragment;

	RefreshListener(final ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		new RefreshTask(fragment).execute();
	}
}
