/*
 * Callback with one method, which receives the newly selected page index.
 */
package com.ellavel.zoom;

/**
 * Told by GestureImageView which page of its pager is now shown.
 */
public interface ImageZoomListener {
	void changeIndex(int current);
}
