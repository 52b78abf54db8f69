/*
 * Handles menu item 2, refresh, for an article. It deletes the article's readitem row, clears the
 * web view cache and history, then loads empty data; returning false leaves the click unconsumed.
 */
package com.ellavel.basefragment;

import android.view.MenuItem;

import com.ellavel.dao.DatabaseHelper;

class ClearCacheMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final AraticleFragment fragment;

	ClearCacheMenuItemListener(final AraticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 2) {// 刷新
			DatabaseHelper.getInstance().delete("readitem", "n_mark=?",
					new String[] { fragment.currentItem.n_mark });
			try {
				fragment.webView.clearCache(false);
				fragment.webView.clearHistory();
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.webView.loadData("", "", "");
		}
		return false;
	}
}
