package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SecondScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	SecondScrollGestureListener(SecondScrollView paramSecondScrollView) {
		this.scrollView = paramSecondScrollView;
	}

	public boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// At the right end (content 1000, viewport 400, scrollX 600), only the right indicator is
		// hidden. At scrollX 0, only the left one is hidden. In between, both are shown. 4 is
		// INVISIBLE and 0 is VISIBLE.
		if (this.scrollView.contentLayout.getWidth() == this.scrollView.horizontalScrollView.getScrollX() + this.scrollView.horizontalScrollView.getWidth()) {

			this.scrollView.rightIndicator.setVisibility(4);
		} else if (this.scrollView.horizontalScrollView.getScrollX() == 0) {
			this.scrollView.leftIndicator.setVisibility(4);
		} else {
			this.scrollView.leftIndicator.setVisibility(0);
			this.scrollView.rightIndicator.setVisibility(0);
		}
		return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1,
				paramFloat2);
	}

	final SecondScrollView scrollView;
}
