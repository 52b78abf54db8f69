/*
 * On click, brings the panel to the front when attachedToFrame is set, then posts slideRunnable
 * only if prepareToAnimate returns true.
 */
package com.ellavel.xmzk.view;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
	final Panel panel;

	PanelClickListener(Panel panel) {
		this.panel = panel;
	}

	public void onClick(View paramView) {
		if (panel.attachedToFrame) {
			this.panel.bringToFront();
		}
		if (panel.prepareToAnimate())
			this.panel.post(this.panel.slideRunnable);
	}
}
