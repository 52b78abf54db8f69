/*
 * Builds and starts a 500 ms 3D rotation of a view about its centre, between the given angles. It
 * is posted to the view's queue, so the view has its size by the time it runs. It registers itself
 * as the animation's listener but does nothing on any event.
 */
package com.ellavel.xmzk.ui;

import android.view.View;
import android.view.animation.Animation;

import com.ellavel.xmzk.view.Rotate3dAnimation;

public class GuanlianFlipAnimation implements Animation.AnimationListener, Runnable {
	final GuanlianArticleActivity activity;
	View view;

	float fromDegrees;
	float toDegrees;

	public GuanlianFlipAnimation(GuanlianArticleActivity activity, View view, float start, float end) {
		this.activity = activity;
		this.view = view;
		fromDegrees = start;
		toDegrees = end;
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

	public void run() {
		// The pivot is half the view's current size, so a 120x80 view turns about (60, 40).
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;
		Rotate3dAnimation animation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 145.0f, false);
		animation.setDuration(500);
		// Fill-after keeps the view at the end angle after the animation finishes.
		animation.setFillAfter(true);
		animation.setAnimationListener(this);
		view.startAnimation(animation);
	}
}
