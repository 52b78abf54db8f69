/*
 * Handler for sharing an article to WeChat as a web page. Message 10014 carries the short url,
 * which is stored in activity.shorturl, triggers sendToWeixin and is saved to an existing readitem
 * row; 1001 carries the thumbnail and sends the request; 10002 shows a failure toast.
 */
package com.ellavel.baseui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ellavel.data.DataRepository;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.loadimage.Utils;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Handler of weixin share.
 */
class WxShareHandler extends Handler {

	final BaseArticleActivity activity;

	WxShareHandler(BaseArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1001) {
			WXWebpageObject localWXWebpageObject = new WXWebpageObject();
			// shorturl holds "  " + title + " " + link, so removing the title and trimming leaves
			// the link: title "T" and link "u" give "  T u", then "    u", then "u".
			localWXWebpageObject.webpageUrl = activity.shorturl.replace(activity.mCurrentItem.title, " ").trim();
			WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
			localWXMediaMessage.title = activity.mCurrentItem.title;
			localWXMediaMessage.description = activity.mCurrentItem.des;
			if (msg.obj != null)
				localWXMediaMessage.setThumbImage((Bitmap) msg.obj);
			SendMessageToWX.Req localReq = new SendMessageToWX.Req();
			localReq.transaction = activity.appendTimestamp("webpage");
			localReq.message = localWXMediaMessage;
			localReq.scene = (activity.weixin_type == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			activity.api.sendReq(localReq);
		} else if (msg.what == 10014) {
			activity.shorturl = String.valueOf(msg.obj);
			activity.shorturl = "  " + activity.mCurrentItem.title + " " + activity.shorturl;
			activity.sendToWeixin();
			// quotes are doubled so the mark cannot break out of the SQL literal
			String escapedMark = String.valueOf(activity.mCurrentItem.n_mark).replace("'", "''");
			// The short url is saved only when a readitem row with this n_mark already exists.
			if (DatabaseHelper.getInstance().count("readitem", "n_mark='" + escapedMark + "'") > 0L) {
				DataRepository.updateField("readitem", activity.mCurrentItem.n_mark, "shorturl", activity.shorturl);
			}
		} else if (msg.what == 10002) {
			Utils.showToast("资源获取失败！");
		}
	}
}
