/*
 * Before any view exists, wires the base list to a ListHandler and the single-list layout. It then
 * binds the footer views and the row and footer clicks, and adds the pull listener only when the
 * list really is a PullToRefreshListView. The footer reset after each load is posted to the
 * handler as a LoadingTextRunnable.
 */
package com.ellavel.basefragment;

import android.view.View;
import android.widget.TextView;

import com.ellavel.baseview.PullToRefreshListView;
import com.ellavel.entity.Entity;
import com.ellavel.resource.Ids;
import com.ellavel.resource.Layouts;

/**
 * A list pulled down to refresh, whose footer loads the next page when clicked.
 */
public class ListFragment<T extends Entity> extends BaseFragment<T> {
	public TextView loadingText;
	public View loadingView;

	public ListFragment() {
		listLayoutId = Layouts.list_singlerlist;
		// Set in the constructor because showResult and showError need the handler as soon as a
		// load starts.
		handler = new ListHandler(this);
	}

	@Override
	public void initViews() {
		loadingText = (TextView) footerView.findViewById(Ids.footer_text);
		loadingView = footerView.findViewById(Ids.footer_pb);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new ListItemClickListener(this));
		footerView.setOnClickListener(new RefreshClickListener(this));
		if (listView instanceof PullToRefreshListView) {
			((PullToRefreshListView) listView).setOnRefreshListener(new RefreshListener(this));
		}
	}

	@Override
	public void hideLoading() {
		handler.post(new LoadingTextRunnable(this));
	}
}
