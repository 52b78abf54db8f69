/*
 * Share menu handler for the Lckp article. The clicked row's name from article_wb_list_name_sa
 * sends the share to the WX app (names starting "wx"), to email ("yj"), or to the share activity
 * through an intent. For the intent it first reloads shorturl and picurl from the article's
 * readitem row when one exists, and otherwise keeps the values already on the activity.
 */
package com.ellavel.xmzk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.WeiboPusher;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

final class ShareDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int position) {
        String name = activity.getResources().getStringArray(R.array.article_wb_list_name_sa)[position];
        if (name.startsWith("wx")) {
            // With the app not installed, this toast is the only effect.
            if (!activity.api.isWXAppInstalled())
                Utils.showToast("\u5C1A\u672A\u5B89\u88C5\u201C\u5FAE\u4FE1\u201D\uFF0C\u65E0\u6CD5\u4F7F\u7528\u6B64\u529F\u80FD\u3002");
            else {
                if (name.equals("wx"))
                    activity.weixin_type = 0;
                else
                    activity.weixin_type = 1;
                if (activity.weixin_type == 1 && activity.api.getWXAppSupportAPI() < 553779201) {
                    Utils.showToast(activity.getResources().getString(R.string.fail_to_weixin_quan));
                    return;
                }
                // Unlike the picture share, a null shorturl also counts as empty here, so an unset
                // value triggers shortenUrl with wxHandler.
                if (TextUtils.isEmpty(activity.shorturl)) {
                    try {
                        WeiboPusher.shortenUrl(activity.mCurrentItem.nid, activity.wxHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.sendToWeixin();
                }
            }
        } else if ("yj".equals(name)) {
            activity.shareEmail(activity.shorturl, activity.picurl, activity.mCurrentItem.title);
        } else {
            DatabaseHelper helper = DatabaseHelper.getInstance();
            // The count filter escapes n_mark with sqlEscapeString, so n_mark abc gives
            // n_mark='abc'; the queries below pass it as a bound argument.
            if (helper.count("readitem",
                    (new StringBuilder("n_mark=")).append(DatabaseUtils.sqlEscapeString(String.valueOf(activity.mCurrentItem.n_mark))).toString()) > 0L) {
                String args[] = {
                    activity.mCurrentItem.n_mark
                };
                // Both fields take whatever the row holds, possibly null; the extras below replace
                // null with an empty string.
                activity.shorturl = helper.queryField("readitem", "shorturl", "n_mark=?", args);
                activity.picurl = helper.queryField("readitem", "share_image", "n_mark=?", args);
            }
            Intent intent = new Intent();
            intent.setAction(activity.getResources().getString(R.string.activity_share));
            intent.putExtra("sname", name);
            intent.putExtra("shorturl", activity.shorturl != null ? activity.shorturl : "");
            intent.putExtra("aid", activity.mCurrentItem.nid);
            intent.putExtra("title", activity.mCurrentItem.title);
            intent.putExtra("picurl", activity.picurl != null ? activity.picurl : "");
            // Unlike the picture share, this sends the article description as "comment" and sets
            // neither ispic nor isArticle.
            intent.putExtra("comment", activity.mCurrentItem.des);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
        }
    }

    final LckpArticleActivity activity;

    ShareDialogListener(LckpArticleActivity lckparticleactivity) {
        super();
        activity = lckparticleactivity;
    }
}
