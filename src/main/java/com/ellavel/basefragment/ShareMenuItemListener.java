/*
 * For menu item id 1 it calls AraticleFragment.emulateShift on the web view; returning false
 * leaves the click unconsumed for other handlers.
 */
package com.ellavel.basefragment;

import android.view.MenuItem;

class ShareMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final AraticleFragment fragment;

	ShareMenuItemListener(final AraticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 1) {
			AraticleFragment.emulateShift(fragment.webView);
		}
		return false;
	}
}
