package com.ellavel.xmzk.fragment;

import android.view.MenuItem;

/**
 * Menu item 1 runs the fragment's emulateShiftKey on its WebView; false leaves the event
 * unconsumed.
 */
class GuanlianMenuListener implements MenuItem.OnMenuItemClickListener {
	final GuanlianAraticleFragment fragment;
	GuanlianMenuListener(GuanlianAraticleFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 1) {
			GuanlianAraticleFragment.emulateShiftKey(fragment.webView);
		}
		return false;
	}

}
