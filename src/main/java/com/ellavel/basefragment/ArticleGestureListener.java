/*
 * Turns gestures on the article's web view into calls on the fragment's viewListener, and on a
 * fling saves the web view's vertical scroll offset under a key built from the article id. Each
 * handler still returns or calls the superclass default, so no gesture is consumed here.
 */
package com.ellavel.basefragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.utils.PerfHelper;

 class ArticleGestureListener extends GestureDetector.SimpleOnGestureListener {
	final AraticleFragment fragment;
	
	ArticleGestureListener( AraticleFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// When viewListener is null, the gesture is simply not reported.
		if(fragment.viewListener!=null){
			fragment.viewListener.onDoubleTap();
		}
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//用于记录浏览文章
		PerfHelper.setInfo("scroll_position"+fragment.currentItem.nid, fragment.webView.getScrollY());
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if(fragment.viewListener!=null){
			fragment.viewListener.onLongPress();
		}
		super.onLongPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if(fragment.viewListener!=null){
			fragment.viewListener.onSingleTapConfirmed();
		}
		return super.onSingleTapConfirmed(e);
	}



}
