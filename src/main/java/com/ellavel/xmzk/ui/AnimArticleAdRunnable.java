/*
 * Runnable that, when run, shows a popup ad (argument 6) and then a second-page ad (argument 5) on
 * the stored article activity, each through a new AdController.
 */
package com.ellavel.xmzk.ui;

import com.ellavel.ad.AdController;

final class AnimArticleAdRunnable implements Runnable {

    @Override
    public void run() {
        new AdController().showPopupAd(activity, 6, "");
        new AdController().showSecondPageAd(activity, 5, "");
    }

    final AnimArticleActivity activity;

    AnimArticleAdRunnable(AnimArticleActivity animarticleactivity) {
        super();
        activity = animarticleactivity;
    }
}
