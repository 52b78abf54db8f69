/*
 * A single-method interface, which LoadMoreListFragment implements itself.
 */
package com.ellavel.baseview;

/**
 * Called by PullToRefreshListView when the list is pulled down far enough and released.
 */
public interface ListRefreshListener {
	void onRefresh();
}
