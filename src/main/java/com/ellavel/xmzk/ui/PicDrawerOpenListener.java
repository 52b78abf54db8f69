/*
 * When the sliding drawer opens, sets the description toggle image to draw_exnd_btn_h;
 * PicDrawerCloseListener restores draw_expend_btn on close.
 */
package com.ellavel.xmzk.ui;

import android.widget.SlidingDrawer;

import com.ellavel.xmzk.R;

class PicDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    @Override
    public void onDrawerOpened() {
        activity.showdes_image.setImageResource(R.drawable.draw_exnd_btn_h);
    }

    final PicInfoActivity activity;

    PicDrawerOpenListener(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
