/*
 * Handles PicInfoActivity's load results and image downloads. PicInfoLoadThread sends 1001 after
 * filling PicInfoActivity.pics, 1007 for no data, and 1004 for other failures. The handler hides
 * the loading view and then refreshes, shows a toast, or turns the reload label into a retry.
 */
package com.ellavel.xmzk.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

class PicInfoHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {
                activity.loading.setVisibility(View.GONE);
                activity.update();
                break;
            }
            case 1002: {
                activity.loading.setVisibility(View.GONE);
                break;
            }
            case 1007: {
                activity.loading.setVisibility(View.GONE);
                Utils.showToast(R.string.no_data);
                break;
            }
            case 1004: {
                // Re-enabling the reload view undoes PicReloadClickListener, which disables it
                // while a load runs.
                activity.reload.setClickable(true);
                activity.processbar.setVisibility(View.GONE);
                activity.reload.setText("点击重新加载");
                Utils.showToast(R.string.network_error);
                break;
            }
            // msg.obj must be a Bitmap or null. A bitmap is written to the path in
            // current_image.icon, and null shows a toast.
            case 99: {
                if (msg.obj != null) {
                    Bitmap currentBitmap = (Bitmap) msg.obj;
                    FileUtils.writeToFile(currentBitmap, activity.current_image.icon);
                } else {
                    Utils.showToast("下载失败");
                }
                break;
            }
        }
    }

    final PicInfoActivity activity;

    PicInfoHandler(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
