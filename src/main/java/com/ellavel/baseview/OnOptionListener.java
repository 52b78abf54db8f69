/*
 * Five callbacks without event data. The edge booleans come from the pager's current item and
 * adapter count at the moment of the fling.
 */
package com.ellavel.baseview;

/**
 * Receives the taps, long-press and edge swipes seen by an ImageDetailViewPager.
 */
public interface OnOptionListener {
	void onSingleTapConfirmed();

	void onDoubleTap();

	void onLongPress();

	/**
	 * A swipe towards the previous page; true when the pager is already on its first page.
	 */
	void onLeftOption(boolean atEdge);

	/**
	 * A swipe towards the next page; true when the pager is already on its last page.
	 */
	void onRightOption(boolean atEdge);
}
