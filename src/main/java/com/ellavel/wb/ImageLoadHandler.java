/*
 * Receives a DataTransport from the image download and shows its bitmap in the viewer activity,
 * hiding the progress bar; a missing object, image view or bitmap produces a failure toast
 * instead.
 */
package com.ellavel.wb;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;
import com.ellavel.loadimage.Utils;

class ImageLoadHandler extends Handler {
	final WeiboShowImageActivity activity;

	ImageLoadHandler(WeiboShowImageActivity weiboShowImageActivity) {
		super();
		activity = weiboShowImageActivity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		if ( activity.imageView != null && msg.obj != null ) {
			// When bit is null, the activity's previously held bitmap is displayed.
			if (((DataTransport) msg.obj).bit != null) {
				BitmapDrawable drawable = (BitmapDrawable) ((DataTransport) msg.obj).bit;
				activity.bitmap = drawable.getBitmap();
				if ( activity.bitmap == null) {
					// Returning here leaves the progress bar visible.
					Utils.showToast("图片下载失败");
					return;
				}
			}
			activity.imageView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.setImage(activity.bitmap);
			activity.imageView.invalidate();
		} else {
			Utils.showToast("图片下载失败");
		}
	}
}
