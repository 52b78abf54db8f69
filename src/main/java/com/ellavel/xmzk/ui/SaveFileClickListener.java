/*
 * Save button handler. If the activity has a bitmap, it shows a progress dialog and writes the
 * bitmap to the file path given at construction; if not, it only shows a toast.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

final class SaveFileClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        // bitmap is set by LckpImageHandler when the image arrives, so clicks before that take
        // this branch.
        if (activity.bitmap == null)
            Utils.showToast(R.string.draw_load_toast);
        else {
            Utils.showProcessDialog(activity, R.string.draw_load_down);
            FileUtils.writeToFile(activity.bitmap, filePath);
        }
    }

    final LckpArticleActivity activity;
    private final String filePath;

    SaveFileClickListener(LckpArticleActivity lckparticleactivity, String filePath) {
        super();
        activity = lckparticleactivity;
        this.filePath = filePath;
    }
}
