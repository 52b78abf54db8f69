/*
 * Makes the picture description view drawdes visible once the animation ends. Start and repeat are
 * ignored, so the view keeps its earlier visibility while the animation runs.
 */
package com.ellavel.xmzk.ui;

import android.view.View;
import android.view.animation.Animation;

class PicDescAnimListener implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.drawdes.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final PicInfoActivity activity;

    PicDescAnimListener(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
