/*
 * Shows a loaded image in the fragment. When the message carries a DataTransport with bit set and
 * both views exist, the bitmap goes into imageView, the progress bar is hidden, and the bitmap is
 * kept in cachedBitmap for saving.
 */
package com.ellavel.xmzk.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

class BitmapLoadHandler extends Handler {
	final GuanLianArticleFragment fragment;

	BitmapLoadHandler(GuanLianArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		DataTransport obj = (DataTransport) msg.obj;
		if (obj != null && obj.bit != null && fragment.imageView != null
				&& fragment.progressBar != null) {
			// bit must be a BitmapDrawable for this cast to succeed.
			Bitmap b = ((BitmapDrawable) obj.bit).getBitmap();
			fragment.imageView.setImageBitmap(b);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.cachedBitmap = b;
		}
	};
}
