/*
 * Receives every touch event through the pager's GestureDetector and forwards the gestures it
 * recognises. The pager's current OnOptionListener is read anew for each gesture, so a listener
 * set later still applies. With no listener, a gesture is simply dropped.
 */
package com.ellavel.baseview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands the pager's taps, long-press and horizontal flings to its OnOptionListener.
 */
class ImageDetailGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImageDetailViewPager pager;

	ImageDetailGestureListener(ImageDetailViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (pager.getOnViewListener() != null) {
			pager.getOnViewListener().onSingleTapConfirmed();
		}
		// The return value only informs the detector; the pager's dispatch ignores it.
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (pager.getOnViewListener() != null) {
			pager.getOnViewListener().onDoubleTap();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (pager.getOnViewListener() != null) {
			pager.getOnViewListener().onLongPress();
		}
	}

	/**
	 * A mostly horizontal fling to the right asks for the previous page, to the left for the next.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		OnOptionListener listener = pager.getOnViewListener();
		// A fling is ignored while paging is off, or when vertical speed equals or beats
		// horizontal speed, e.g. velocityX -800 with velocityY 900.
		if (listener == null || !pager.scrollEnabled || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		// With five pages, last is 4, so a left fling on page 4 reports true. With no adapter,
		// last is 0, so any page counts as the edge.
		int last = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount() - 1;
		if (velocityX > 0) {
			listener.onLeftOption(pager.getCurrentItem() <= 0);
		} else {
			listener.onRightOption(pager.getCurrentItem() >= last);
		}
		return false;
	}
}
