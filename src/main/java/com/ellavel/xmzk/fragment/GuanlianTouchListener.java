package com.ellavel.xmzk.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds every touch to the fragment's gesture detector, then returns false so the view still
 * handles the touch.
 */
class GuanlianTouchListener implements View.OnTouchListener {
	final GuanlianAraticleFragment fragment;
	GuanlianTouchListener(GuanlianAraticleFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.gestureDetector.onTouchEvent(event);
		return false;
	}

}
