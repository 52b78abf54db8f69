/*
 * Panel phases: drags set TRACKING, flings FLYING, and animation callbacks ANIMATING then READY.
 */
package com.ellavel.xmzk.view;

enum PanelState {
	ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING;
}
