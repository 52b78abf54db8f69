/*
 * Runnable that jumps the fragment's webView to the page bottom; pageDown(true) goes to the end
 * rather than one page.
 */
package com.ellavel.xmzk.fragment;

class YcArticlePageDownRunnable implements Runnable {
    final YcArticleFragment fragment;

    YcArticlePageDownRunnable(YcArticleFragment ycArticleFragment) {
        this.fragment = ycArticleFragment;
    }

    public void run() {
        fragment.webView.pageDown(true);
    }
}
