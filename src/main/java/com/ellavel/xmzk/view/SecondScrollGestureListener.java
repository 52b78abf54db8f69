package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SecondScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	SecondScrollGestureListener(SecondScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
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
		return super.onScroll(e1, e2, distanceX,
				distanceY);
	}

	final SecondScrollView scrollView;
}
