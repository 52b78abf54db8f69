/*
 * Touch listener that passes every event to the given gesture detector and returns false, so the
 * touched view still handles the event normally.
 */
package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SecondScrollTouchListener implements View.OnTouchListener {
	SecondScrollTouchListener(SecondScrollView scrollView,
			GestureDetector gestureDetector) {
		this.scrollView = scrollView;
		this.gestureDetector = gestureDetector;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.gestureDetector.onTouchEvent(paramMotionEvent);
		return false;
	}

	private final GestureDetector gestureDetector;
	final SecondScrollView scrollView;
}
