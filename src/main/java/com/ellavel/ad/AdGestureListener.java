/*
 * Turns a single tap on the ad view into opening the ad's link, and ignores every other gesture;
 * AdTouchListener feeds it each touch through a GestureDetector.
 */
package com.ellavel.ad;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 广告点击事件监听器
 * 
 */
class AdGestureListener implements GestureDetector.OnGestureListener {


    final AdLoader loader;
    private final AdItem adInfo;

    AdGestureListener(AdLoader loader, AdItem adInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The loader is marked finished only when AdController.openLink reports that the link was
        // opened. The false return value has no effect, because AdTouchListener ignores the
        // detector's result.
        if (AdController.openLink(this.loader.container.getContext(),
                this.adInfo.url)) {
            this.loader.finished = true;
        }

        return false;
    }
}
