/*
 * Sets the Titles view to GONE when the animation it listens to ends; start and repeat events are
 * ignored.
 */
package com.ellavel.xmzk.ui;

import android.view.View;
import android.view.animation.Animation;

import com.ellavel.xmzk.view.Titles;

class TitlesHideListener implements Animation.AnimationListener {
	final ArticleActivity articleActivity;
	private final Titles titles;
	TitlesHideListener(ArticleActivity articleActivity, Titles titles) {
		this.articleActivity = articleActivity;
		this.titles = titles;
	}

	public void onAnimationEnd(Animation animation) {
		// GONE also removes the view from layout, so it no longer takes up space.
		titles.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
