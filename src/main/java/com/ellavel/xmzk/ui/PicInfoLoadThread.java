/*
 * Thread that loads the current item's pictures into the static PicInfoActivity.pics and reports
 * the outcome to mHandler. It sends 1001 when loaded, 1007 for a null result or a JSON error, and
 * 1004 for any other exception.
 */
package com.ellavel.xmzk.ui;

import org.json.JSONException;

class PicInfoLoadThread extends Thread {

    @Override
    public void run() {
        try {
            PicInfoActivity.pics = activity.loadItems(activity.mCurrentItem.nid, activity.mCurrentItem.n_mark);
            if (PicInfoActivity.pics != null) {
                activity.mHandler.sendEmptyMessage(1001);
            } else {
                activity.mHandler.sendEmptyMessage(1007);
            }
        } catch (Exception e) {
            // A JSON error counts as no data, not as a failure, so the reload view is not
            // re-enabled for a retry.
            if (e instanceof JSONException) {
                activity.mHandler.sendEmptyMessage(1007);
            } else {
                activity.mHandler.sendEmptyMessage(1004);
            }
            e.printStackTrace();
        }
    }

    final PicInfoActivity activity;

    PicInfoLoadThread(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
