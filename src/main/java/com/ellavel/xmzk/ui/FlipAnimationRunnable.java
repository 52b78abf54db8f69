/*
 * Runnable that starts a Rotate3dAnimation on a view between the given angles, turning about the
 * view's centre. The animation lasts 500 ms and keeps its end state. The class also serves as that
 * animation's listener, with empty callbacks.
 */
package com.ellavel.xmzk.ui;

import android.view.View;
import android.view.animation.Animation;

import com.ellavel.xmzk.view.Rotate3dAnimation;

public class FlipAnimationRunnable implements Animation.AnimationListener, Runnable {
	final AnimArticleActivity activity;
	 View view;
	 float fromDegrees;
	float toDegrees;

	    public FlipAnimationRunnable(AnimArticleActivity activity, View view, float fromDegrees, float toDegrees)
	    {
	    	this.activity = activity;
	        this.view = view;
	        this.fromDegrees = fromDegrees;
	        this.toDegrees = toDegrees;
	    }
	    public void run()
	    {
	        // The centre is read when run executes, not when the object is built. For example, a
	        // 100x60 view turns about (50, 30).
	        final float centerX = view.getWidth() / 2.0f;
	        final float centerY = view.getHeight() / 2.0f;
	        Rotate3dAnimation flip = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 145.0f, false);
	        flip.setDuration(500);
	        // Fill-after keeps the final angle on screen once the animation stops.
	        flip.setFillAfter(true);
	        flip.setAnimationListener(this);
	        view.startAnimation(flip);
	    }
	    @Override
	    public void onAnimationEnd(Animation animation)
	    {
	    }
	    @Override
	    public void onAnimationRepeat(Animation animation)
	    {
	    }
	    @Override
	    public void onAnimationStart(Animation animation)
	    {
	    }

}
