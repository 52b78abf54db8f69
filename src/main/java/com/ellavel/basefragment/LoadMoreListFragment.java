/*
 * Like the base list, but wired to a LoadMoreHandler and the load-more layout, and it is its own
 * pull listener. A pull starts a LoadMoreTask with no arguments, while a footer click passes
 * "more". The list view must be a PullToRefreshListView, since initListeners and
 * showLastRefreshTime cast it without checking. The footer reset is posted to the handler.
 */
package com.ellavel.basefragment;

import android.view.View;
import android.widget.TextView;

import com.ellavel.baseview.ListRefreshListener;
import com.ellavel.baseview.PullToRefreshListView;
import com.ellavel.entity.Entity;
import com.ellavel.resource.Ids;
import com.ellavel.resource.Layouts;

/**
 * A list pulled down to refresh, whose footer loads the next page when clicked.
 */
public class LoadMoreListFragment<T extends Entity> extends BaseFragment<T> implements
		ListRefreshListener {
	public TextView footerText;
	public View footerProgress;

	public LoadMoreListFragment() {
		listLayoutId = Layouts.list_loadmoresinglerlist;
		handler = new LoadMoreHandler(this);
	}

	@Override
	public void initViews() {
		footerText = (TextView) footerView.findViewById(Ids.footer_text);
		footerProgress = footerView.findViewById(Ids.footer_pb);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new LoadMoreItemClickListener(this));
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		((PullToRefreshListView) listView).setOnRefreshListener(this);
	}

	/** A pull reloads the first page from the server. */
	@Override
	public void onRefresh() {
		new LoadMoreTask(this).execute(new String[] {});
	}

	@Override
	public void hideLoading() {
		handler.post(new FooterTextRunnable(this));
	}

	/**
	 * Passes key, which the shown onRefreshComplete does not use; the label shows the current time
	 * instead.
	 */
	public void showLastRefreshTime() {
		((PullToRefreshListView) listView).onRefreshComplete(key);
	}
}
