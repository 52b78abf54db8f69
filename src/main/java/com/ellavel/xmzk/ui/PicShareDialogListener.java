/*
 * Share menu handler for the picture viewer. The clicked position indexes article_wb_list_name_sa,
 * and the name picks the WX app (names starting "wx"), email ("yj"), or the share activity through
 * an intent. It needs a network and a non-empty pics list. It stores the share text in shorturl
 * and the current picture's icon in picurl, and sendToWeixin and shareEmail read those fields.
 */
package com.ellavel.xmzk.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.data.WeiboPusher;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

class PicShareDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int position) {
        if (!Utils.isNetworkAvailable(activity)) {
            Utils.showToast(R.string.network_error);
            return;
        }
        boolean hasPicTitle = false;

        // With no pictures loaded the click does nothing, not even a toast.
        if (PicInfoActivity.pics == null || PicInfoActivity.pics.size() == 0)
            return;
        // use the picture's own title when it has one, otherwise the article title
        if (PicInfoActivity.pics == null || ((Listitem) PicInfoActivity.pics.get(activity.currents)).title == null || ("").equals(((Listitem) PicInfoActivity.pics.get(activity.currents)).title) || "null".equals(((Listitem) PicInfoActivity.pics.get(activity.currents)).title))
            hasPicTitle = false;
        else
            hasPicTitle = true;
        // shorturl holds a title here, not a URL. It is the picture's title, or the article title
        // when the picture's title is null, empty or the literal "null".
        activity.shorturl = hasPicTitle ? ((Listitem) PicInfoActivity.pics.get(activity.currents)).title : activity.mCurrentItem.title;
        activity.picurl = ((Listitem) PicInfoActivity.pics.get(activity.currents)).icon;
        // position must lie within the array's bounds; the array's order decides which share
        // target each row is.
        String name = activity.getResources().getStringArray(R.array.article_wb_list_name_sa)[position];
        if (name.startsWith("wx")) {
            if (!activity.api.isWXAppInstalled())
                Utils.showToast("尚未安装“微信”，无法使用此功能。");
            else {
                // weixin_type is 0 for the exact name "wx" and 1 for any other name starting with
                // "wx".
                if (name.equals("wx"))
                    activity.weixin_type = 0;
                else
                    activity.weixin_type = 1;
                // Type 1 requires the installed app's reported support API to be at least
                // 553779201; below that the share stops with a toast.
                if (activity.weixin_type == 1 && activity.api.getWXAppSupportAPI() < 553779201) {
                    Utils.showToast(activity.getResources().getString(R.string.fail_to_weixin_quan));
                    return;
                }
                // shortenUrl, which reports to wxHandler, runs only when the chosen title is the
                // empty string; a null article title goes to sendToWeixin.
                if ("".equals(activity.shorturl)) {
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
            Intent intent = new Intent();
            intent.putExtra("sname", name);
            intent.putExtra("aid", activity.mCurrentItem.nid);
            intent.putExtra("title", activity.mCurrentItem.title);
            intent.putExtra("picurl", ((Listitem) PicInfoActivity.pics.get(activity.currents)).icon);
            // Same title choice as shorturl above, but recomputed from pics instead of read from
            // the field.
            intent.putExtra("shorturl", hasPicTitle ? ((Listitem) PicInfoActivity.pics.get(activity.currents)).title : activity.mCurrentItem.title);
            // These extras tell the receiving activity that this share is a picture, not an
            // article.
            intent.putExtra("ispic", "1");
            intent.putExtra("isArticle", false);
            intent.setAction(activity.getResources().getString(R.string.activity_share));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
        }
    }

    final PicInfoActivity activity;

    PicShareDialogListener(PicInfoActivity activity) {
        super();
        this.activity = activity;
    }
}
