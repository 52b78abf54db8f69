/*
 * Receives the downloaded image and shows it in the activity's popupImageView. It keeps the bitmap
 * in imageBitmap, which SaveImageClickListener writes to disk.
 */
package com.ellavel.xmzk.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;
import com.ellavel.loadimage.Utils;

class WeiboImageHandler extends Handler {
	final WeiBoInfoActivity activity;

	WeiboImageHandler(WeiBoInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A missing view or a null message object both give the failure toast.
		if (activity.popupImageView == null || null == msg.obj) {
			Utils.showToast("图片下载失败");
		} else {
			// When bit is null, the view is still shown using the imageBitmap already held, which
			// may itself be null.
			if (null != ((DataTransport) msg.obj).bit) {
				activity.imageBitmap = ((BitmapDrawable) ((DataTransport) msg.obj).bit)
						.getBitmap();
				if (null == this.activity.imageBitmap) {
					Utils.showToast("图片下载失败");
					return;
				}
			}
			activity.popupImageView.setVisibility(View.VISIBLE);
			activity.popupImageView.setImageBitmap(this.activity.imageBitmap);
			activity.popupImageView.invalidate();
		}
	}
}
