/*
 * Runnable that sets the fragment's status text to weibo_nobind and hides loadingView. It touches
 * views, so it has to run on the UI thread.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;

import com.ellavel.xmzk.R;

class WeiboNoBindRunnable implements Runnable {
    final WeiboInfoFragment fragment;

    WeiboNoBindRunnable(WeiboInfoFragment weiboInfoFragment) {
        this.fragment = weiboInfoFragment;
    }

    /**
     * Shows weibo_nobind as the status text and hides its container.
     */
    public void run() {
        // The text changes even though its container is hidden right after, so a later show
        // displays the no-bind message.
        fragment.loadingText
                .setText(fragment.activity
                        .getResources()
                        .getString(
                                R.string.weibo_nobind));
        fragment.loadingView.setVisibility(View.GONE);
    }
}
