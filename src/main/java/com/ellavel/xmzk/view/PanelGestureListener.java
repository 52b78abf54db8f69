package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ellavel.baseview.XListView;

/**
 * Accumulates drag offsets along the panel's axis, clamped to the content size.
 */
class PanelGestureListener implements GestureDetector.OnGestureListener {
	final Panel panel;

	PanelGestureListener(Panel paramPanel) {
		this.panel = paramPanel;
	}

	/**
	 * The touch listener seeds these with the closed-position shift.
	 */
	public void setScrollOffsets(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Every gesture starts from zero. Returning true keeps the detector sending the following
	 * events.
	 */
	public boolean onDown(MotionEvent paramMotionEvent) {
		this.offsetY = 0.0F;
		this.offsetX = 0.0F;
		panel.prepareToAnimate();
		return true;
	}

	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		this.panel.state = PanelState.FLYING;
		if (this.panel.orientation == LinearLayout.VERTICAL) {
			// The velocity along the panel's axis, which the slide runnable treats as px/s.
			this.panel.flingVelocity = paramFloat2;
		} else {
			this.panel.flingVelocity = paramFloat1;
		}
		this.panel.post(this.panel.slideRunnable);
		return true;
	}

	public void onLongPress(MotionEvent paramMotionEvent) {
	}

	public boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		float f1 = 0.0F;
		float f2 = 0.0F;
		((XListView) this.panel.getParent().getParent()).setInterceptEnabled(false);
		this.panel.viewPager.setInterceptEnabled(false);
		this.panel.state = PanelState.TRACKING;
		if (this.panel.orientation == LinearLayout.VERTICAL) {
			// Scroll distance is previous minus current, so subtracting follows the finger. With
			// contentHeight 300, -350 clamps to -300.
			this.offsetY -= paramFloat2;
			if (this.panel.position == 0) {
				f2 = this.panel.clamp(this.offsetY,
						-this.panel.contentHeight, 0);
			} else {
				f2 = this.panel.clamp(this.offsetY, 0,
						this.panel.contentHeight);
			}
		} else {
			this.offsetX -= paramFloat1;
			if (this.panel.position == 2) {
				f1 = this.panel.clamp(this.offsetX,
						-this.panel.contentWidth, 0);
			} else {
				f1 = this.panel.clamp(this.offsetX, 0,
						this.panel.contentWidth);
			}
		}
		// Invalidate only when a clamped offset changed. The off-axis offset is always 0.
		if ((f1 != this.panel.offsetX) || (f2 != this.panel.offsetY)) {
			this.panel.offsetX = f1;
			this.panel.offsetY = f2;
			this.panel.invalidate();
		}
		return true;
	}

	public void onShowPress(MotionEvent paramMotionEvent) {
	}

	public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		// Returning false lets a tap's UP reach the touch listener, which then posts the slide.
		return false;
	}

	float offsetY;
	float offsetX;
}
