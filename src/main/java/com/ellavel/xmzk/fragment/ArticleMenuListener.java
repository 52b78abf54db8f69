/*
 * Menu listener that calls AraticleFragment.emulateShiftHeld on the fragment's webView for item id
 * 1; every other id does nothing.
 */
package com.ellavel.xmzk.fragment;

import android.view.MenuItem;

class ArticleMenuListener implements MenuItem.OnMenuItemClickListener {
    final AraticleFragment fragment;

    ArticleMenuListener(AraticleFragment araticleFragment) {
        this.fragment = araticleFragment;
    }

    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                AraticleFragment.emulateShiftHeld(fragment.webView);
                break;
        }
        // Always false, so the click is never reported as consumed.
        return false;
    }
}
