/*
 * A Rotate3dAnimation subclass that adds nothing; all six constructor arguments pass through
 * unchanged.
 */
package com.ellavel.xmzk.anim;

import com.ellavel.xmzk.view.Rotate3dAnimation;

/**
 * The same 3D flip as Rotate3dAnimation, under the name the menu code uses.
 */
public class MenuRotateAnimation extends Rotate3dAnimation {
	public MenuRotateAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		super(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse);
	}
}
