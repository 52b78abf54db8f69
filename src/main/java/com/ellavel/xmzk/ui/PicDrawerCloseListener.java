/*
 * When the sliding drawer closes, sets the description toggle image to draw_expend_btn;
 * PicDrawerOpenListener sets the other drawable on open.
 */
package com.ellavel.xmzk.ui;

import android.widget.SlidingDrawer;

import com.ellavel.xmzk.R;

class PicDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    @Override
    public void onDrawerClosed() {
        activity.showdes_image.setImageResource(R.drawable.draw_expend_btn);
    }

    final PicInfoActivity activity;

    PicDrawerCloseListener(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
