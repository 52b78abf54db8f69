package com.ellavel.xmzk.fragment;

import com.ellavel.xmzk.R;

class WeiboLoadingResetRunnable implements Runnable {
    final WeiboInfoFragment fragment;

    WeiboLoadingResetRunnable(WeiboInfoFragment weiboInfoFragment) {
        this.fragment = weiboInfoFragment;
    }

    /**
     * Resets the status text to loading_n and hides its container; 8 is View.GONE.
     */
    public void run() {
        fragment.loadingText
                .setText(fragment.activity
                        .getResources()
                        .getString(
                                R.string.loading_n));
        fragment.loadingView.setVisibility(8);
    }
}
