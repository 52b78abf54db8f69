package com.ellavel.xmzk.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * A single animation's end finishes both views.
 */
class SecondScrollAnimationListener implements Animation.AnimationListener {
	SecondScrollAnimationListener(SecondScrollView paramSecondScrollView,
			View paramView1, View paramView2) {
		this.scrollView = paramSecondScrollView;
		this.firstView = paramView1;
		this.secondView = paramView2;
	}

	public void onAnimationEnd(Animation paramAnimation) {
		// The first view is finished before the second.
		this.scrollView.onFirstViewAnimationEnd(this.firstView);
		this.scrollView.onSecondViewAnimationEnd(this.secondView);
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
	}

	private final View firstView;
	final SecondScrollView scrollView;
	private final View secondView;
}
