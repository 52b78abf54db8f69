package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tracks the drag direction for TitleWebView. Every other gesture keeps the default behaviour.
 */
class TitleWebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TitleWebView webView;

	TitleWebViewGestureListener(TitleWebView paramTitleWebView) {
		this.webView = paramTitleWebView;
	}
	public boolean onDoubleTap(MotionEvent paramMotionEvent) {
		return super.onDoubleTap(paramMotionEvent);
	}
	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		boolean localboolean = super.onFling(paramMotionEvent1,
				paramMotionEvent2, paramFloat1, paramFloat2);
		return localboolean;
	}

	public void onLongPress(MotionEvent paramMotionEvent) {
		super.onLongPress(paramMotionEvent);
	}

	public boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// Compares against the down event, not the previous move: scrollingDown is true when the
		// finger is now below where it started. An equal Y counts as not down.
		if (paramMotionEvent2.getY() - paramMotionEvent1.getY() > 0.0F) {
			this.webView.scrollingDown = true;
		} else {
			this.webView.scrollingDown = false;
		}
		boolean localboolean = super.onScroll(paramMotionEvent1,
				paramMotionEvent2, paramFloat1, paramFloat2);
		return localboolean;
	}

	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		return super.onSingleTapConfirmed(paramMotionEvent);
	}
}
