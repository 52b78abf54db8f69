/*
 * Passes each touch on the view to the fragment's gesture detector, then returns false so the view
 * still handles the touch itself.
 */
package com.ellavel.basefragment;

import android.view.MotionEvent;
import android.view.View;

class ArticleTouchListener implements View.OnTouchListener {
	final AraticleFragment fragment;
	
	ArticleTouchListener( AraticleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.gestureDetector.onTouchEvent(event);
		return false;
	}

}
