/*
 * On a footer click, unless a load is running, switches the footer to the loading text with its
 * progress shown and starts a LoadMoreTask with "more". Clicks during a load do nothing.
 */
package com.ellavel.basefragment;

import android.view.View;

import com.ellavel.resource.Strings;

class LoadMoreClickListener implements View.OnClickListener {
	final LoadMoreListFragment fragment;

	LoadMoreClickListener(final LoadMoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!fragment.isLoading) {
			fragment.footerText.setText(fragment.activity.getResources().getString(
					Strings.loading));
			fragment.footerProgress.setVisibility(View.VISIBLE);
			new LoadMoreTask(fragment).execute(new String[] { "more" });
		}
	}
}
