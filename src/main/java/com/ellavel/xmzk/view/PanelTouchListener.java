/*
 * Feeds panel touches to the gesture detector, shifting events so that a drag on a closed panel is
 * measured from one content size away. On ACTION_UP that the detector does not consume, it posts
 * the slide. Touches are refused while ANIMATING.
 */
package com.ellavel.xmzk.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ellavel.baseview.XListView;

class PanelTouchListener implements View.OnTouchListener {
	final Panel panel;

	PanelTouchListener(Panel panel) {
		this.panel = panel;
	}

	public boolean onTouch(View view, MotionEvent event) {
		((XListView) this.panel.getParent().getParent()).setInterceptEnabled(false);
		this.panel.viewPager.setInterceptEnabled(false);

		if (this.panel.state == PanelState.ANIMATING) {
			return false;
		}

		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			if (panel.attachedToFrame) {
				this.panel.bringToFront();
			}
			this.dragging = true;
			this.dragDx = 0;
			this.dragDy = 0;
			// 面板关闭时
			if (this.panel.contentView.getVisibility() == View.GONE) {
				// 是上下打开
				if (this.panel.orientation == LinearLayout.VERTICAL) {
					// A unit sign for the side the closed content lies on: position 0 gives -1
					// vertically, position 2 gives -1 horizontally.
					this.dragDy = (this.panel.position == 0) ? -1 : 1;
				} else {
					this.dragDx = (this.panel.position != 2) ? 1 : -1;
				}
			}
		} else if (this.dragging) {

			// The first event after a down turns the sign into pixels and seeds the gesture
			// listener with it. The negated value then shifts every later event of the gesture.
			// Example: position 0, height 300, seed -300, events shifted by +300.
			this.dragDx = (this.dragDx * this.panel.contentWidth);
			this.dragDy = (this.dragDy * this.panel.contentHeight);

			this.panel.gestureListener.setScrollOffsets(this.dragDx,
					this.dragDy);
			this.dragging = false;
			this.dragDx = (-this.dragDx);
			this.dragDy = (-this.dragDy);
		}

		event.offsetLocation(this.dragDx, this.dragDy);

		if ((!this.panel.gestureDetector.onTouchEvent(event))
				&& (action == MotionEvent.ACTION_UP)) {
			this.panel.post(this.panel.slideRunnable);
		}

		return true;
	}

	int dragDx;
	int dragDy;
	boolean dragging;
}
