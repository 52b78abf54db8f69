/*
 * Touch listener that sends every event on its view to the fragment's gestureDetector.
 */
package com.ellavel.xmzk.fragment;

import android.view.MotionEvent;
import android.view.View;

class ArticleTouchListener implements View.OnTouchListener {
    final AraticleFragment fragment;

    ArticleTouchListener(AraticleFragment araticleFragment) {
        this.fragment = araticleFragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        fragment.gestureDetector.onTouchEvent(event);
        // False lets the view go on handling the same event after the detector sees it.
        return false;
    }
}
