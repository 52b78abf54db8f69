/*
 * Callbacks a Panel fires after a slide leaves it opened or closed.
 */
package com.ellavel.xmzk.view;

public abstract interface PanelListener {
	public abstract void onPanelOpened(Panel panel);

	public abstract void onPanelClosed(Panel panel);
}
