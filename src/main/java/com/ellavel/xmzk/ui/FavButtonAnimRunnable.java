/*
 * Runnable that sets the favourite button's background to the resource id given at construction
 * and then starts the activity's rightAnimation on it, so the new image shows during the
 * animation.
 */
package com.ellavel.xmzk.ui;

final class FavButtonAnimRunnable implements Runnable {

    @Override
    public void run() {
        activity.fav_btn.setBackgroundResource(backgroundRes);
        activity.fav_btn.startAnimation(activity.rightAnimation);
    }

    final PicInfoActivity activity;
    private final int backgroundRes;

    FavButtonAnimRunnable(PicInfoActivity picinfoactivity, int backgroundRes) {
        super();
        activity = picinfoactivity;
        this.backgroundRes = backgroundRes;
    }
}
