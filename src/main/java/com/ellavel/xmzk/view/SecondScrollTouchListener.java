package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SecondScrollTouchListener implements View.OnTouchListener {
	SecondScrollTouchListener(SecondScrollView paramSecondScrollView,
			GestureDetector paramGestureDetector) {
		this.scrollView = paramSecondScrollView;
		this.gestureDetector = paramGestureDetector;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// The detector only watches. Returning false lets the view still scroll normally.
		this.gestureDetector.onTouchEvent(paramMotionEvent);
		return false;
	}

	private final GestureDetector gestureDetector;
	final SecondScrollView scrollView;
}
