package com.ellavel.xmzk.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

/**
 * Shows a loaded image and keeps its bitmap for saving.
 */
class NewsArticleImageHandler extends Handler {
	final NewsArticleFragment fragment;
	/** the dialog's image view this load is for */
	final View imageView;
	NewsArticleImageHandler(NewsArticleFragment fragment){
		this.fragment=fragment;
		imageView = fragment.imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		DataTransport item = (DataTransport) msg.obj;
		// Nothing happens unless both the item and its image are present and the views still
		// exist and belong to the dialog this load is for.
		if (item != null && item.bit != null && fragment.imageView == imageView && imageView != null
				&& fragment.progressBar != null) {
			// item.bit must be a BitmapDrawable; any other drawable type throws here.
			Bitmap bit = ((BitmapDrawable) item.bit).getBitmap();
			fragment.imageView.setImageBitmap(bit);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.bitmap=bit;
		}
	}
}
