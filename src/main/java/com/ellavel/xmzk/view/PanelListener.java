package com.ellavel.xmzk.view;

/**
 * Callbacks for a panel reaching its opened or closed state.
 */
public abstract interface PanelListener {
	public abstract void onPanelOpened(Panel paramPanel);

	public abstract void onPanelClosed(Panel paramPanel);
}
