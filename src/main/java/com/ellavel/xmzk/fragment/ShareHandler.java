/*
 * Main-thread handler for sharing the QRTistFragment's selectedItem through WeChat. Message 10014
 * carries a short URL: it is stored in shareUrl after the item title, the sync task starts, and an
 * existing readitem row gets the new URL. Message 1001 builds a web-page message from shareUrl,
 * with an optional thumbnail bitmap in obj, and sends it to the timeline or a chat according to
 * clickedIndex. Message 10002 shows a toast.
 */
package com.ellavel.xmzk.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ellavel.data.DataRepository;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.loadimage.Utils;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class ShareHandler extends Handler {
    final QRTistFragment fragment;

    ShareHandler(QRTistFragment qrTistFragment){
        fragment = qrTistFragment;
    }
    public void handleMessage(android.os.Message msg){
        if (msg.what == 1001) {
            WXWebpageObject webpage = new WXWebpageObject();
            // shareUrl holds two spaces, the title, a space, then the URL; replacing the title
            // with a space and trimming leaves the bare URL, so "  Title u" gives "u".
            webpage.webpageUrl = fragment.shareUrl.replace(fragment.selectedItem.title, " ").trim();
            WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
            mediaMessage.title = fragment.selectedItem.title;
            mediaMessage.description = fragment.selectedItem.des;
            if(msg.obj != null)
                mediaMessage.setThumbImage((Bitmap)msg.obj);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = fragment.buildTransaction("webpage");
            req.message = mediaMessage;
            req.scene = fragment.clickedIndex == 1? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            fragment.wxApi.sendReq(req);
        } else if ( msg.what == 10014 ) {
            // String.valueOf turns a null obj into the text "null".
            fragment.shareUrl = String.valueOf(msg.obj);
            fragment.shareUrl = "  " + fragment.selectedItem.title + " " + fragment.shareUrl;
            fragment.startSyncTask();
            // quotes are doubled so the mark stays inside the SQL string literal
            String mark = fragment.selectedItem.n_mark == null ? null : fragment.selectedItem.n_mark.replace("'", "''");
            long cn = DatabaseHelper.getInstance().count("readitem", "n_mark='" + mark + "'");

            // Only an existing row is updated; no row is added when the count is 0.
            if(cn > 0) {
                DataRepository.updateField("readitem", fragment.selectedItem.n_mark, "shorturl", fragment.shareUrl);
            }
        } else if ( msg.what == 10002 ) {
            Utils.showToast("资源获取失败！");
        }
    }
}
