package com.ellavel.xmzk.ui;

/**
 * Loads the article for mCurrentItem.nid. It sends 1001 on success and 1004 on any exception.
 */
class LckpLoadTask implements Runnable {

    @Override
    public void run() {
        try {
            // The URL is lckpUrl followed by the nid; for example, prefix "…?id=" and nid 42
            // give "…?id=42".
            activity.item = activity.getDataFromNet((new StringBuilder(String.valueOf(activity.lckpUrl))).append(activity.mCurrentItem.nid).toString(), "lckp", 1, 1, true, "lckp");
            activity.handler.sendEmptyMessage(1001);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1004);
        }
    }

    final LckpArticleActivity activity;

    LckpLoadTask(LckpArticleActivity lckparticleactivity) {
        super();
        activity = lckparticleactivity;
    }
}
