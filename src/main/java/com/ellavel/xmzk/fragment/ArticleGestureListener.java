/*
 * Forwards gestures on the article view to the owning fragment. A double tap, a long press or a
 * confirmed single tap calls the matching method on the fragment's viewListener, when one is set.
 * A fling saves the web view's current vertical scroll offset in preferences under
 * "scroll_position" followed by the item's nid, so each article keeps its own offset.
 */
package com.ellavel.xmzk.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.utils.PerfHelper;

class ArticleGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GuanlianAraticleFragment fragment;

	ArticleGestureListener(GuanlianAraticleFragment fragment) {
		this.fragment = fragment;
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
		PerfHelper.setInfo("scroll_position" + fragment.listItem.nid,fragment.webView.getScrollY());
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
