/*
 * Restores a reading position: it reads the int saved under article_mark_ plus the item's nid,
 * turns it into a scroll offset with getNormalScroll, and scrolls the webView there.
 */
package com.ellavel.xmzk.fragment;

import com.utils.PerfHelper;

class ArticleScrollRunnable implements Runnable {
    final AraticleFragment fragment;

    ArticleScrollRunnable(AraticleFragment araticleFragment) {
        this.fragment = araticleFragment;
    }

    public void run() {
        int position = PerfHelper
                .getIntData("article_mark_"
                        + fragment.currentItem.nid);
        // The preference is read even when webView is null; only the scroll is skipped.
        if (fragment.webView != null) {
        	fragment.webView.scrollTo(0, fragment
                    .getNormalScroll(position));
        }
    }
}
