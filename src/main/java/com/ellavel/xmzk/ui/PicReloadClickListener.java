/*
 * Retry click handler. It restarts loading through initData, then disables the reload view and
 * shows the progress bar and loading text until a 1004 failure re-enables it.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

import com.ellavel.xmzk.R;

class PicReloadClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.initData();
        activity.reload.setClickable(false);
        activity.processbar.setVisibility(View.VISIBLE);
        activity.reload.setText(activity.getResources().getString(R.string.loading));
    }

    final PicInfoActivity activity;

    PicReloadClickListener(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
