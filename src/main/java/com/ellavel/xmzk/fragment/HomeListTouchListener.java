package com.ellavel.xmzk.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes each touch to the fragment's gesture detector and returns false so the list still scrolls
 * and clicks.
 */
class HomeListTouchListener implements View.OnTouchListener {
	final HomeListFragment fragment;
	HomeListTouchListener(HomeListFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.gestureDetector.onTouchEvent(event);
		return false;
	}

}
