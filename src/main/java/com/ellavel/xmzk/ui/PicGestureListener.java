/*
 * Gesture callbacks for the picture screen where only a confirmed single tap acts, by calling
 * hidetitle(); double tap, long press and left or right options do nothing.
 */
package com.ellavel.xmzk.ui;

import com.ellavel.baseview.OnOptionListener;

class PicGestureListener implements OnOptionListener {

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onLeftOption(boolean swipe) {
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onRightOption(boolean swipe) {
    }

    @Override
    public void onSingleTapConfirmed() {
        activity.hidetitle();
    }

    final PicInfoActivity activity;

    PicGestureListener(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
