/*
 * Background thread that shares a picture to WeChat for the picture-info screen. It turns the
 * relative picUrl into a full url, takes the bitmap from the activity's image cache or downloads
 * it, scales a 150 by 150 thumbnail, and sends an image request through activity.api. The outcome
 * goes to activity.wxHandler: 1 after the request is sent, 0 when there is no usable url or any
 * step throws.
 */
package com.ellavel.baseui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ellavel.dao.ApiUrls;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.InputStream;
import java.net.URL;

class ImageShareThread extends Thread {

	final BasePicInfoActivity activity;

	private final String picUrl;
	
	ImageShareThread(BasePicInfoActivity activity, String picUrl) {
		super();
		this.activity = activity;
		this.picUrl = picUrl;
	}

	@Override
	public void run() {
		try {
			WXImageObject imageObject = new WXImageObject();
			String imageUrl = "";
			// Only a relative path becomes a url; null, empty, "null" or a value starting with
			// "http" leaves imageUrl empty and ends in the failure message.
			if ((this.picUrl != null) && (!"".equals(this.picUrl)) && (!"null".equals(this.picUrl)) && (!this.picUrl.startsWith("http"))) {
				imageUrl = ApiUrls.baseUrl + this.picUrl;
			}
			if ("".equals(imageUrl)) {
				activity.wxHandler.sendEmptyMessage(0);
			} else {
				Bitmap localBitmap = BasePicInfoActivity.mImageWorker.getImageCache().getBitmap(imageUrl);
				// A bitmap from the cache may still be cached or shown, so only a downloaded one is recycled.
				boolean cached = localBitmap != null;
				imageObject.imageUrl = imageUrl;
				if (localBitmap == null) {
					try (InputStream in = new URL(imageUrl).openStream()) {
						localBitmap = BitmapFactory.decodeStream(in);
					}
				}
				Bitmap thumb = BasePicInfoActivity.zoomImage(localBitmap, 150.0F, 150.0F);
				if (!cached) {
					localBitmap.recycle();
				}
				WXMediaMessage localWXMediaMessage = new WXMediaMessage();
				localWXMediaMessage.mediaObject = imageObject;
				localWXMediaMessage.thumbData = Util.bmpToByteArray(thumb, true);
				localWXMediaMessage.title = activity.shorturl;
				SendMessageToWX.Req localReq = new SendMessageToWX.Req();
				localReq.transaction = activity.appendTimestamp("img");
				localReq.message = localWXMediaMessage;
				// weixin_type 1 posts to the timeline; any other value sends to a chat session.
				localReq.scene = (activity.weixin_type == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				activity.api.sendReq(localReq);
				activity.wxHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.wxHandler.sendEmptyMessage(0);
		}
	}
}
