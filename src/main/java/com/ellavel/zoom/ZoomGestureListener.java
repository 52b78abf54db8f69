/*
 * Turns taps and drags into calls on the GestureImageView it holds, and reads that view's scale to
 * decide what each gesture does.
 */
package com.ellavel.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap toggles between fit and twice the size; a drag pans a zoomed image; a single tap
 * is the view's click.
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GestureImageView imageView;

	ZoomGestureListener(GestureImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Reached only after the double-tap timeout passes with no second tap, so a double tap
		// never also counts as a click.
		return imageView.performClick();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		imageView.zoomTo(imageView.scale > 1.0f ? 1.0f : 2.0f);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (imageView.scale > 1.0f) {
			// distanceX and distanceY are the previous position minus the current one, so they are
			// negated to move the image with the finger.
			imageView.panBy(-distanceX, -distanceY);
		}
		return true;
	}
}
