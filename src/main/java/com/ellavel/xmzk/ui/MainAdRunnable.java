/*
 * Runnable that, when run, has a new AdController show a popup ad on the stored main activity with
 * argument 4.
 */
package com.ellavel.xmzk.ui;

import com.ellavel.ad.AdController;

final class MainAdRunnable implements Runnable {

    @Override
    public void run() {
        new AdController().showPopupAd(activity, 4, "");
    }

    final MainActivity activity;

    MainAdRunnable(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }
}
