/*
 * Animation listener that, when its animation ends, hands the stored first view and then the
 * second view back to the SecondScrollView; start and repeat are ignored.
 */
package com.ellavel.xmzk.view;

import android.view.View;
import android.view.animation.Animation;

class SecondScrollAnimationListener implements Animation.AnimationListener {
	SecondScrollAnimationListener(SecondScrollView scrollView,
			View firstView, View secondView) {
		this.scrollView = scrollView;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	public void onAnimationEnd(Animation paramAnimation) {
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
