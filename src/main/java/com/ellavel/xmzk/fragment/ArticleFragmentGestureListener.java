/*
 * Gesture callbacks for an article page. Double tap, long press and confirmed single tap are
 * relayed to the host fragment's viewListener, and a fling saves the web view's vertical offset
 * through PerfHelper. Each override still returns or calls the base SimpleOnGestureListener
 * method, so no gesture is reported as consumed here.
 */
package com.ellavel.xmzk.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.utils.PerfHelper;

/**
 * Forwards double tap, long press and confirmed single tap to viewListener when one is set.
 */
class ArticleFragmentGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Fields are read on every event, so viewListener may change at any time. onFling needs
	 * currentItem and webView to be non-null.
	 */
	final AraticleFragment fragment;
	ArticleFragmentGestureListener(AraticleFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onDoubleTap();
		}

		return super.onDoubleTap(e);
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Stores scrollY as it is when the fling starts, under a key built from "scroll_position"
		// plus the item's nid.
		PerfHelper.setInfo("scroll_position" + fragment.currentItem.nid,
				fragment.webView.getScrollY());
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onLongPress();
		}
		super.onLongPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onSingleTapConfirmed();
		}
		return super.onSingleTapConfirmed(e);
	}

}
