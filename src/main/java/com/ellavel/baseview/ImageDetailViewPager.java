/*
 * Two flags gate touch handling. scrollEnabled blocks both interception and the pager's own touch
 * handling, while interceptEnabled only stops it taking drags from children. Every event first
 * goes to a GestureDetector feeding ImageDetailGestureListener, so taps and long-presses are
 * reported even while paging is off or a child consumes them. Flings, however, are dropped while
 * scrollEnabled is false.
 */
package com.ellavel.baseview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that reports taps, long-press and swipes past its first or last page to an
 * OnOptionListener, and whose paging can be switched off.
 */
public class ImageDetailViewPager extends ViewPager {
	private OnOptionListener viewListener;
	private final GestureDetector gestureDetector;
	boolean scrollEnabled = true;
	boolean interceptEnabled = true;

	public ImageDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ImageDetailGestureListener(this));
	}

	public void setOnViewListener(OnOptionListener listener) {
		this.viewListener = listener;
	}

	public OnOptionListener getOnViewListener() {
		return viewListener;
	}

	/**
	 * false stops paging by swipe; true also restores the interception that setInterceptEnabled
	 * took away.
	 */
	public void setScrollEnabled(boolean enabled) {
		this.scrollEnabled = enabled;
		this.interceptEnabled = enabled;
	}

	/**
	 * false leaves drags that start on a child to the child.
	 */
	public void setInterceptEnabled(boolean enabled) {
		this.interceptEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event, also those a page consumes.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// super is asked only when both flags allow it, so otherwise the pager's drag tracking
		// never sees the event.
		return scrollEnabled && interceptEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while paging is off leaves the event to the parent views.
		return scrollEnabled && super.onTouchEvent(ev);
	}
}
