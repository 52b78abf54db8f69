/*
 * Runnable that shows the fragment's imageUrl in a single ImageView through the shared
 * ShareApplication.imageLoader.
 */
package com.ellavel.xmzk.fragment;

import android.widget.ImageView;

import com.ellavel.app.ShareApplication;

class ArticleImageLoadRunnable implements Runnable {
    final AraticleFragment fragment;
    private final ImageView iview;

    ArticleImageLoadRunnable(AraticleFragment araticleFragment,
            ImageView imageView) {
        this.fragment = araticleFragment;
        this.iview = imageView;
    }

    public void run() {
        // imageUrl is read when run executes, not when the runnable is built, so it shows whatever
        // value the field has at that moment.
        ShareApplication.imageLoader.displayImage(fragment.imageUrl,
                this.iview);
    }
}
