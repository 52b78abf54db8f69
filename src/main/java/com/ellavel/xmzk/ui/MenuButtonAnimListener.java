/*
 * Animation listener for the home menu button. At start it gives the button the opposite of its
 * target visibility, and at end it applies the target, VISIBLE or INVISIBLE according to
 * visibleOnEnd.
 */
package com.ellavel.xmzk.ui;

import android.view.View;
import android.view.animation.Animation;

final class MenuButtonAnimListener implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        if (visibleOnEnd)
            activity.menu_btn.setVisibility(View.VISIBLE);
        else
            activity.menu_btn.setVisibility(View.INVISIBLE);
        // Setting the flag back to true is what lets HomeMenuListener start the next animation.
        activity.isAnimEnd = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (visibleOnEnd)
            activity.menu_btn.setVisibility(View.INVISIBLE);
        else
            activity.menu_btn.setVisibility(View.VISIBLE);
    }

    private final boolean visibleOnEnd;
    final HomeActivity activity;

    MenuButtonAnimListener(HomeActivity homeactivity, boolean visibleOnEnd) {
        super();
        activity = homeactivity;
        this.visibleOnEnd = visibleOnEnd;
    }
}
