/*
 * Follows a Panel's slide animation: it marks the panel ANIMATING when the animation starts. When
 * the animation ends it sets READY, hides the content if opened is true, and then notifies
 * listeners.
 */
package com.ellavel.xmzk.view;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
	final Panel panel;

	PanelAnimationListener(Panel panel) {
		this.panel = panel;
	}

	public void onAnimationEnd(Animation paramAnimation) {
		this.panel.state = PanelState.READY;
		if (this.panel.opened) {
			this.panel.contentView.setVisibility(View.GONE);
			this.panel.clearAnimation();
		}
		// Listeners are called only after state is back to READY.
		this.panel.notifyListener();
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
		this.panel.state = PanelState.ANIMATING;
	}
}
