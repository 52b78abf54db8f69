package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SecondScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	SecondScrollGestureListener(SecondScrollView paramSecondScrollView) {
		this.scrollView = paramSecondScrollView;
	}

	public boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// At the right end (content 1000, viewport 400, scrollX 600), only the right indicator is
		// hidden. At scrollX 0, only the left one is hidden. In between, both are shown.
		if (this.scrollView.contentLayout.getWidth() == this.scrollView.horizontalScrollView.getScrollX() + this.scrollView.horizontalScrollView.getWidth()) {

			this.scrollView.rightIndicator.setVisibility(View.INVISIBLE);
		} else if (this.scrollView.horizontalScrollView.getScrollX() == 0) {
			this.scrollView.leftIndicator.setVisibility(View.INVISIBLE);
		} else {
			this.scrollView.leftIndicator.setVisibility(View.VISIBLE);
			this.scrollView.rightIndicator.setVisibility(View.VISIBLE);
		}
		return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1,
				paramFloat2);
	}

	final SecondScrollView scrollView;
}
