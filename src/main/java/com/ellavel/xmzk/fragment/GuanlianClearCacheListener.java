package com.ellavel.xmzk.fragment;

import android.view.MenuItem;

import com.ellavel.dao.DatabaseHelper;

/**
 * Clears the stored copy of the current article and reloads it when menu item 2 is chosen.
 */
class GuanlianClearCacheListener implements MenuItem.OnMenuItemClickListener {
	final GuanlianAraticleFragment fragment;
	GuanlianClearCacheListener(GuanlianAraticleFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 2) {
			// Removing the readitem row makes GuanlianWebViewClient's readitem count zero again,
			// so the next finished page is sent to the JS bridge for caching again.
			DatabaseHelper.getInstance()
					.delete("readitem", "n_mark=?",
							new String[] { fragment.listItem.n_mark });
			try {
				fragment.webView.clearCache(false);
				fragment.webView.clearHistory();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The blank data: page sends GuanlianWebViewClient.onPageFinished into its data
			// branch, which shows the loading view and loads the article again.
			fragment.webView.loadData("", "", "");
		}
		// Returning false leaves the menu event unconsumed.
		return false;
	}

}
