/*
 * Finishes a panel slide. It uses the panel's state, opened flag, position and offsets to choose
 * the start and end translation on the panel's axis, a duration and an interpolator. It then
 * starts a TranslateAnimation that reports to animationListener. If the duration is zero, it sets
 * READY and notifies at once. The panel's offsets are zeroed first, so only the animation carries
 * the position from then on.
 */
package com.ellavel.xmzk.view;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class PanelSlideRunnable implements Runnable {
	final Panel panel;

	PanelSlideRunnable(Panel panel) {
		this.panel = panel;
	}

	public void run() {
		int toY = 0;
		int fromY;
		int fromX;
		int toX;
		int duration;
		// On a fling, opened becomes true when exactly one of these holds: position is 0 or 2, or
		// velocity is positive. For example, position 0 with velocity 500 gives false.
		if (this.panel.state == PanelState.FLYING)
			this.panel.opened = ((this.panel.position == 0)
					|| (this.panel.position == 2)) ^ (this.panel.flingVelocity > 0.0F);
		if (this.panel.orientation == LinearLayout.VERTICAL) {
			toY = this.panel.contentHeight;
			if (!this.panel.opened) {
				if (this.panel.position == 0)
					toY = -toY;
				fromY = toY;
				toY = 0;
			} else {
				if (this.panel.position == 0)
					toY = -toY;
				fromY = 0;
			}
			// Example, closed, position 1, contentHeight 300: fromY 300 and toY 0. At offsetY 200
			// the start is 100 away and the end 200 away, so opened flips, toY becomes 300, and
			// the animation starts at 200.
			if (this.panel.state == PanelState.TRACKING) {
				// 离起点更近时反转方向, 退回起点
				if (Math.abs(this.panel.offsetY - fromY) < Math.abs(
						this.panel.offsetY - toY)) {
					this.panel.opened = !this.panel.opened;
					toY = fromY;
				}
				fromY = (int) this.panel.offsetY;
			} else if (this.panel.state == PanelState.FLYING) {
				fromY = (int) this.panel.offsetY;
			}
			if ((this.panel.state == PanelState.FLYING) && (this.panel.linearFlying)) {
				// Linear fling time is distance over velocity, in milliseconds, with a floor of
				// 20. For example, 300 px at 1500 px/s gives 200 ms.
				duration = (int) (Math.abs((toY - fromY) / this.panel.flingVelocity) * 1000.0F);
				duration = Math.max(duration, 20);
			} else {
				// Otherwise the base duration is scaled by the share of the content still to
				// travel. contentHeight must be nonzero here.
				duration = this.panel.duration * Math.abs(toY - fromY) / this.panel.contentHeight;
			}
			fromX = 0;
			toX = 0;
		} else {
			// x轴
			toX = this.panel.contentWidth;
			if (!this.panel.opened) {
				if (this.panel.position == 2){
					toX = -toX;
				}
				fromX = toX;
				toX = 0;
			} else {
				if (this.panel.position == 2) {
					toX = -toX;
				}
				fromX = 0;
			}
			if (this.panel.state == PanelState.TRACKING) {
				// As in the vertical case, a drag closer to its start reverses and goes back there.
				if (Math.abs(this.panel.offsetX - fromX) < Math.abs(
						this.panel.offsetX - toX)) {
					this.panel.opened = !this.panel.opened;
					toX = fromX;
				}
				fromX = (int) this.panel.offsetX;
			} else if (this.panel.state == PanelState.FLYING) {
				fromX = (int) this.panel.offsetX;
			}
			if ((this.panel.state == PanelState.FLYING) && (this.panel.linearFlying)) {
				duration = (int) (Math.abs((toX - fromX) / this.panel.flingVelocity) * 1000.0F);
				duration = Math.max(duration, 20);
			} else {
				duration = this.panel.duration * Math.abs(toX - fromX) / this.panel.contentWidth;
			}
			fromY = 0;
		}
		this.panel.offsetY = 0.0F;
		this.panel.offsetX = 0.0F;
		// Zero comes from no distance, or from a distance so short that integer division rounds it
		// down; no animation is started then.
		if (duration == 0) {
			this.panel.state = PanelState.READY;
			if (this.panel.opened) {
				this.panel.contentView.setVisibility(View.GONE);
			}
			this.panel.notifyListener();
		} else {
			int time = duration;
			// Above twice the base duration, the time becomes twice the base scaled by the
			// distance along the panel's axis.
			if (duration > this.panel.duration * 2) {
				time = this.panel.orientation == LinearLayout.VERTICAL
						? this.panel.duration * 2 * Math.abs(toY - fromY) / this.panel.contentHeight
						: this.panel.duration * 2 * Math.abs(toX - fromX) / this.panel.contentWidth;
			}
			TranslateAnimation localTranslateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
			localTranslateAnimation.setDuration(time);
			localTranslateAnimation.setAnimationListener(this.panel.animationListener);
			// A linear fling uses a constant-speed interpolator to match its velocity-based time;
			// otherwise the panel's interpolator is used when one is set.
			if ((this.panel.state == PanelState.FLYING) && (this.panel.linearFlying)) {
				localTranslateAnimation.setInterpolator(new LinearInterpolator());
			} else if (this.panel.interpolator != null) {
				localTranslateAnimation.setInterpolator(this.panel.interpolator);
			}
			this.panel.startAnimation(localTranslateAnimation);
		}
	}
}
