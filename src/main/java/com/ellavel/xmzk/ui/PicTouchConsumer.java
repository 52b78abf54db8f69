/*
 * Returns true for every touch, so the view it is set on consumes all touches before its own
 * onTouchEvent runs.
 */
package com.ellavel.xmzk.ui;

import android.view.MotionEvent;
import android.view.View;

class PicTouchConsumer implements android.view.View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    final PicInfoActivity activity;

    PicTouchConsumer(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
