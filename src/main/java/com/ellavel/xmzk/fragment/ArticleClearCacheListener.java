/*
 * Menu listener that, for item id 2, forgets the current article: it deletes its readitem row by
 * n_mark, clears the WebView's cache and history, and loads empty data.
 */
package com.ellavel.xmzk.fragment;

import android.view.MenuItem;

import com.ellavel.dao.DatabaseHelper;

class ArticleClearCacheListener implements MenuItem.OnMenuItemClickListener {
    final AraticleFragment fragment;

    ArticleClearCacheListener(AraticleFragment araticleFragment) {
        this.fragment = araticleFragment;
    }

    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                // The row is matched through a bound n_mark argument, so the value is not spliced
                // into SQL text.
                DatabaseHelper.getInstance().delete("readitem", "n_mark=?",
                        new String[]{fragment.currentItem.n_mark});
                // If clearing fails, the error is printed and the blank load below still runs;
                // clearCache(false) clears only the in-memory cache, not disk files.
                try {
                    fragment.webView.clearCache(false);
                    fragment.webView.clearHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.webView.loadData("", "", "");
                break;
        }
        // False leaves the click unconsumed, so normal menu handling still follows.
        return false;
    }
}
