/*
 * Resets the list footer to its normal hint text and hides its progress spinner; it changes views,
 * so it must run on the UI thread.
 */
package com.ellavel.basefragment;

import android.view.View;

import com.ellavel.resource.Strings;

class FooterTextRunnable implements Runnable {
	final LoadMoreListFragment fragment;

	FooterTextRunnable(final LoadMoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.footerText.setText(fragment.activity.getResources().getString(
				Strings.xlistview_footer_hint_normal));
		fragment.footerProgress.setVisibility(View.GONE);
	}
}
