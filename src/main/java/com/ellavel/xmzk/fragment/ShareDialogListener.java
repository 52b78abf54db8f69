/*
 * Handles a choice in the QRTistFragment share list. The chosen index picks a name from the
 * article_wb_list_name_sa array. A name starting with "wx" goes to the WeChat flow, "yj" does
 * nothing, and any other name opens the share activity with the article's id, title and icon. The
 * WeChat flow records the target in clickedIndex, then fetches a short URL if none is stored, or
 * starts the sync task directly.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.data.WeiboPusher;
import com.ellavel.entity.Items;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

class ShareDialogListener implements android.content.DialogInterface.OnClickListener {
    ShareDialogListener(QRTistFragment qrTistFragment, Items items){
        fragment = qrTistFragment;
        this.items = items;
    }
    final QRTistFragment fragment;

    private final Items items;
    public void onClick(DialogInterface dialog, int which){
        String name = fragment.getResources().getStringArray(R.array.article_wb_list_name_sa)[which];
        if(name.startsWith("wx")){
            if(!fragment.wxApi.isWXAppInstalled())
                Utils.showToast("\u5C1A\u672A\u5B89\u88C5\u201C\u5FAE\u4FE1\u201D\uFF0C\u65E0\u6CD5\u4F7F\u7528\u6B64\u529F\u80FD\u3002");
            else {
                if(name.equals("wx")) {
                    // clickedIndex is 0 for the plain "wx" name and 1 for any longer "wx" name;
                    // ShareHandler sends index 1 to the timeline scene and anything else to a chat
                    // session.
                    fragment.clickedIndex = 0;
                } else {
                    fragment.clickedIndex = 1;
                    // Below this supported API level, the second target is refused with a toast
                    // and nothing is sent.
                    if(fragment.wxApi.getWXAppSupportAPI() < 553779201) {
                        Utils.showToast(fragment.getResources().getString(R.string.fail_to_weixin_quan));
                        return;
                    }
                }
                // An empty shareUrl means no short URL is known yet, so shortenUrl gets the
                // selected item's nid and replies through fragment.handler.
                if("".equals(fragment.shareUrl)) {
                    try {
                        WeiboPusher.shortenUrl(fragment.selectedItem.nid, fragment.handler);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    fragment.startSyncTask();
                }
            }
        } else
        if(!"yj".equals(name)) {
            Intent intent = new Intent();
            intent.setAction(fragment.getResources().getString(R.string.activity_share));
            intent.putExtra("sname", name);
            intent.putExtra("shorturl", "");
            intent.putExtra("aid", items.nid);
            intent.putExtra("title", items.title);
            String iconUrl = items.icon;
            // A null icon is sent as an empty string, so the picurl extra always holds a String.
            if(iconUrl == null)
                iconUrl = "";
            intent.putExtra("picurl", iconUrl);
            intent.putExtra("comment", "");
            fragment.startActivity(intent);
            // The custom transition is applied after the new activity starts.
            fragment.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
        }
        
    }
}
