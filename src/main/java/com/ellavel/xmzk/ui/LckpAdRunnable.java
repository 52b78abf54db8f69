package com.ellavel.xmzk.ui;

import com.ellavel.ad.AdController;

/**
 * Shows both the popup ad and the second-page ad on the article activity, each through its own
 * controller.
 */
final class LckpAdRunnable implements Runnable {

    @Override
    public void run() {
        AdController adc = new AdController();
        adc.showPopupAd(activity, 6, "");
        AdController adc2 = new AdController();
        adc2.showSecondPageAd(activity, 5, "");
    }

    final LckpArticleActivity activity;

    LckpAdRunnable(LckpArticleActivity lckparticleactivity) {
        super();
        activity = lckparticleactivity;
    }
}
