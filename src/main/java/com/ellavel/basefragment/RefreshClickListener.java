/*
 * On a tap with no load running, it shows the loading label and view, marks the fragment as
 * loading and starts a LoadTask. The isLoading check keeps repeated taps from starting parallel
 * loads while it is set.
 */
package com.ellavel.basefragment;

import android.view.View;

import com.ellavel.resource.Strings;

class RefreshClickListener implements View.OnClickListener {
	final ListFragment fragment;

	RefreshClickListener(final ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!fragment.isLoading) {
			try {
				fragment.loadingText.setText(fragment.activity.getResources()
						.getString(Strings.loading));
				fragment.loadingView.setVisibility(View.VISIBLE);
				fragment.isLoading = true;
				new LoadTask(fragment).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
