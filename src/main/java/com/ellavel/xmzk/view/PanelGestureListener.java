/*
 * Turns gestures into panel drags. onDown resets the finger travel and prepares the panel.
 * onScroll adds up travel, clamps it to the content size on the side chosen by position, and
 * writes it into the panel's offsets. onFling records the velocity along the panel's axis and
 * posts slideRunnable to finish the slide. PanelTouchListener seeds the travel through
 * setScrollOffsets before the first scroll reaches here.
 */
package com.ellavel.xmzk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ellavel.baseview.XListView;

class PanelGestureListener implements GestureDetector.OnGestureListener {
	final Panel panel;

	PanelGestureListener(Panel panel) {
		this.panel = panel;
	}

	public void setScrollOffsets(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public boolean onDown(MotionEvent paramMotionEvent) {
		this.offsetY = 0.0F;
		this.offsetX = 0.0F;
		panel.prepareToAnimate();
		return true;
	}

	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		this.panel.state = PanelState.FLYING;
		if (this.panel.orientation == LinearLayout.VERTICAL) {
			this.panel.flingVelocity = velocityY;
		} else {
			this.panel.flingVelocity = velocityX;
		}
		this.panel.post(this.panel.slideRunnable);
		return true;
	}

	public void onLongPress(MotionEvent paramMotionEvent) {
	}

	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		float clampedX = 0.0F;
		float clampedY = 0.0F;
		((XListView) this.panel.getParent().getParent()).setInterceptEnabled(false);
		this.panel.viewPager.setInterceptEnabled(false);
		this.panel.state = PanelState.TRACKING;
		if (this.panel.orientation == LinearLayout.VERTICAL) {
			// distanceY is the previous Y minus the current Y, so subtracting it adds up travel in
			// screen direction.
			this.offsetY -= distanceY;
			// Position 0 limits travel to [-contentHeight, 0], other positions to [0,
			// contentHeight]; for example, contentHeight 300 and offsetY -400 clamp to -300.
			if (this.panel.position == 0) {
				clampedY = this.panel.clamp(this.offsetY,
						-this.panel.contentHeight, 0);
			} else {
				clampedY = this.panel.clamp(this.offsetY, 0,
						this.panel.contentHeight);
			}
		} else {
			this.offsetX -= distanceX;
			if (this.panel.position == 2) {
				clampedX = this.panel.clamp(this.offsetX,
						-this.panel.contentWidth, 0);
			} else {
				clampedX = this.panel.clamp(this.offsetX, 0,
						this.panel.contentWidth);
			}
		}
		// Redraws only when the clamped offset actually changed.
		if ((clampedX != this.panel.offsetX) || (clampedY != this.panel.offsetY)) {
			this.panel.offsetX = clampedX;
			this.panel.offsetY = clampedY;
			this.panel.invalidate();
		}
		return true;
	}

	public void onShowPress(MotionEvent paramMotionEvent) {
	}

	public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		return false;
	}

	float offsetY;
	float offsetX;
}
