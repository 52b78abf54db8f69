/*
 * Keeps an ImageDetailViewPager ancestor from scrolling while this horizontal strip is being
 * touched. On a down event, the intercept hook finds and caches the nearest such ancestor and
 * turns its scrolling off. Move events ask the parent chain not to intercept, and an up or cancel
 * turns the pager's scrolling back on. The intercept hook also passes every event to onTouchEvent,
 * so both paths see the whole gesture.
 */
package com.ellavel.xmzk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.ellavel.baseview.ImageDetailViewPager;

public class MyHorizontalScrollView extends HorizontalScrollView {
	ViewParent viewPager = null;
	boolean firstTouch = true;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		System.out.println("...................." + ev.getAction());
		// On each down, find the nearest ImageDetailViewPager ancestor, cache it, and turn its
		// scrolling off. The walk stops at the view whose class is named DecorView, or at the top.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (viewPager == null) {
				ViewParent parent = null;
				while (true) {
					if (parent == null) {
						parent = this.getParent();
					} else {
						parent = parent.getParent();
					}
					if (parent instanceof ImageDetailViewPager) {
						viewPager = parent;
						((ImageDetailViewPager) viewPager).setScrollEnabled(false);
						break;
					} else if (parent == null || "DecorView".equals(parent.getClass().getSimpleName())) {
						break;
					}

				}
			} else {
				((ImageDetailViewPager) viewPager).setScrollEnabled(false);
			}
		}
		// Passing the event to onTouchEvent here lets the move and up handling run even when a
		// child ends up receiving the event.
		onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (getParent() != null) {
					Log.d("DEBUG", "intercept move event");
					getParent().requestDisallowInterceptTouchEvent(true);
				}
		}
		super.onTouchEvent(ev);
		int action = ev.getAction();
		// Once the first event has been handled with no pager cached, every later event returns
		// here. So the up/cancel search below runs only if that very first event was an up or a
		// cancel.
		if (!firstTouch && viewPager == null) {
			return true;
		}
		firstTouch = false;
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (viewPager == null) {
				ViewParent parent = null;
				while (true) {
					if (parent == null) {
						parent = this.getParent();
					} else {
						parent = parent.getParent();
					}
					if (parent instanceof ImageDetailViewPager) {
						viewPager = parent;
						((ImageDetailViewPager) viewPager).setScrollEnabled(true);
						break;
					} else if (parent == null || "DecorView".equals(parent.getClass().getSimpleName())) {
						break;
					}
				}
			} else
				((ImageDetailViewPager) viewPager).setScrollEnabled(true);
			break;
		}
		// Always reports the event as consumed, whatever the superclass returned.
		return true;
	}
}
