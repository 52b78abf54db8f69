/*
 * Applies each pinch step to the zoom: the detector's factor is relative to the previous event, so
 * multiplying it into the scale adds up the steps, e.g. 1.5 × 1.1 = 1.65, and zoomTo clamps the
 * result.
 */
package com.ellavel.zoom;

import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final GestureImageView imageView;

	ZoomScaleListener(GestureImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		imageView.zoomTo(imageView.scale * detector.getScaleFactor());
		return true;
	}
}
