/*
 * Zooms and pans the view itself through its scale and translation properties, not through an
 * image matrix. Every touch goes to a pinch detector and a gesture detector, whose listeners call
 * back into zoomTo and panBy; scale is the state they share. canScrollHorizontally tells the
 * enclosing pager whether a drag can still pan the image. Once both the pager and the callback are
 * set, the view listens to page changes and passes on each new page index.
 */
package com.ellavel.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.ellavel.baseview.ImageDetailViewPager;

/**
 * An image that zooms by pinch or double tap and pans while zoomed. A drag past the image's edge
 * is left to the pager, whose page changes go to the ImageZoomListener.
 */
public class GestureImageView extends ImageView implements ViewPager.OnPageChangeListener {
	static final float MAX_SCALE = 4.0f;
	/**
	 * Kept between 1 and MAX_SCALE by zoomTo; the listeners read it to choose between zooming in
	 * or out and to decide whether a drag pans.
	 */
	float scale = 1.0f;
	private ImageDetailViewPager viewPager;
	private ImageZoomListener zoomListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
		gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
	}

	public void setViewPager(ImageDetailViewPager viewPager) {
		this.viewPager = viewPager;
		listenToPager();
	}

	public void setOnPageChangeCallback(ImageZoomListener listener) {
		this.zoomListener = listener;
		listenToPager();
	}

	/**
	 * Registers only when both the pager and the callback are present, so the two setters can be
	 * called in either order, and onPageSelected finds zoomListener set.
	 */
	private void listenToPager() {
		if (viewPager != null && zoomListener != null) {
			viewPager.setOnPageChangeListener(this);
		}
	}

	/**
	 * Sets the zoom (1 to MAX_SCALE) about the view's centre and keeps the pan inside the image.
	 */
	void zoomTo(float newScale) {
		scale = Math.max(1.0f, Math.min(MAX_SCALE, newScale));
		setScaleX(scale);
		setScaleY(scale);
		// Clamps the existing pan again to the new bounds: zooming from 4 back to 1 shrinks the
		// bounds to zero and recentres the image.
		panBy(0, 0);
	}

	void panBy(float dx, float dy) {
		// The view scales about its centre, so at scale s it overhangs each side by (s - 1) *
		// width / 2; with width 400 at scale 2, translation may run from -200 to 200.
		float maxX = (scale - 1) * getWidth() / 2;
		float maxY = (scale - 1) * getHeight() / 2;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}

	/**
	 * Only a zoomed image not yet at that edge scrolls, so the pager takes drags at the edge.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		float maxX = (scale - 1) * getWidth() / 2;
		if (scale <= 1.0f) {
			return false;
		}
		// A negative direction asks whether content further left can be shown, which moves the
		// image right and is possible while translationX is below maxX; a positive direction is
		// the mirror case against -maxX.
		return direction < 0 ? getTranslationX() < maxX : getTranslationX() > -maxX;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Both detectors see every event, and returning true keeps the rest of each gesture coming
		// to this view.
		return true;
	}

	@Override
	public void onPageSelected(int position) {
		zoomListener.changeIndex(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
