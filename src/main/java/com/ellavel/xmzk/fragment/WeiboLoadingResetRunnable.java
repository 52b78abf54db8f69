/*
 * Runnable that returns the fragment's loading status to its idle text, loading_n, and hides
 * loadingView. It changes views, so it has to run on the UI thread.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;

import com.ellavel.xmzk.R;

class WeiboLoadingResetRunnable implements Runnable {
    final WeiboInfoFragment fragment;

    WeiboLoadingResetRunnable(WeiboInfoFragment weiboInfoFragment) {
        this.fragment = weiboInfoFragment;
    }

    /**
     * Resets the status text to loading_n and hides its container.
     */
    public void run() {
        // The text is set before hiding, so loadingView already reads loading_n the next time it
        // is shown.
        fragment.loadingText
                .setText(fragment.activity
                        .getResources()
                        .getString(
                                R.string.loading_n));
        fragment.loadingView.setVisibility(View.GONE);
    }
}
