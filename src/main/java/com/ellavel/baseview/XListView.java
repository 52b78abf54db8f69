/*
 * Adds the same two-flag scheme as ImageDetailViewPager on top of pull-to-refresh. With
 * scrollEnabled false, move events are swallowed before PullToRefreshListView sees them, so the
 * list neither scrolls nor pulls, while down and up events still reach it.
 */
package com.ellavel.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The load-more list, pulled down to refresh. A row that drags its own content (Panel) switches
 * off the list's interception while it drags and gives it back with setScrollEnabled(true).
 */
public class XListView extends PullToRefreshListView {
	boolean scrollEnabled = true;
	boolean interceptEnabled = true;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * false stops the list scrolling; true also restores interception.
	 */
	public void setScrollEnabled(boolean enabled) {
		this.scrollEnabled = enabled;
		this.interceptEnabled = enabled;
	}

	public void setInterceptEnabled(boolean enabled) {
		this.interceptEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true keeps the gesture with the list even though the move is ignored.
		if (!scrollEnabled && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
