/*
 * Gesture listener for TitleWebView. Its only effect is to record vertical drag direction in
 * scrollingDown; every callback otherwise uses SimpleOnGestureListener's default.
 */
package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TitleWebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TitleWebView webView;

	TitleWebViewGestureListener(TitleWebView paramTitleWebView) {
		this.webView = paramTitleWebView;
	}
	public boolean onDoubleTap(MotionEvent paramMotionEvent) {
		return super.onDoubleTap(paramMotionEvent);
	}
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1,
				e2, velocityX, velocityY);
	}

	public void onLongPress(MotionEvent paramMotionEvent) {
		super.onLongPress(paramMotionEvent);
	}

	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		// Compares with the gesture's down point, not the last step, so a finger that reverses but
		// stays below its start still counts as down; equal Y gives false.
		if (e2.getY() - e1.getY() > 0.0F) {
			this.webView.scrollingDown = true;
		} else {
			this.webView.scrollingDown = false;
		}
		return super.onScroll(e1,
				e2, distanceX, distanceY);
	}

	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		return super.onSingleTapConfirmed(paramMotionEvent);
	}
}
