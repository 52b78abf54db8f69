/*
 * Passes every touch on the ad view to a GestureDetector, whose AdGestureListener handles taps. It
 * always returns true, so the view never handles the touch itself.
 */
package com.ellavel.ad;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 广告触摸事件监听器
 * 
 */
class AdTouchListener implements View.OnTouchListener {
    final AdLoader loader;
    private final GestureDetector detector;

    AdTouchListener(AdLoader loader, GestureDetector detector) {
        this.loader = loader;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.detector.onTouchEvent(event);
        return true;
    }
}
