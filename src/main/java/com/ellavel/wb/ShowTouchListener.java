/*
 * On ACTION_UP it calls the fragment's clickListener with the touched view; returning false leaves
 * the touch unconsumed for the view's own handling.
 */
package com.ellavel.wb;

import android.view.MotionEvent;
import android.view.View;

class ShowTouchListener implements View.OnTouchListener {
	final WeiboInfoFragment fragment;

	ShowTouchListener(WeiboInfoFragment weiboInfoFragment) {
		fragment = weiboInfoFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.clickListener.onClick(v);
		}
		return false;
	}
}
