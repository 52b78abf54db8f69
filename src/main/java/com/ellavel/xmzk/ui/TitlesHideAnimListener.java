/*
 * Sets the given Titles view to GONE once its animation ends, so the hidden title bar takes no
 * layout space; start and repeat are ignored.
 */
package com.ellavel.xmzk.ui;

import android.view.View;
import android.view.animation.Animation;

import com.ellavel.xmzk.view.Titles;

final class TitlesHideAnimListener implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        titles.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final LckpArticleActivity activity;
    private final Titles titles;

    TitlesHideAnimListener(LckpArticleActivity lckparticleactivity, Titles titles) {
        super();
        activity = lckparticleactivity;
        this.titles = titles;
    }
}
