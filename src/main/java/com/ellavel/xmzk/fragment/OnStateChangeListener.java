package com.ellavel.xmzk.fragment;

/**
 * Callback receiving the new checked state whenever a toggle changes.
 */
public interface OnStateChangeListener {
	public void onStateChanged(boolean check);
}
