/*
 * Main-thread handler that shows a loaded image in the QRTistFragment: it takes the DataTransport
 * from the message, puts its bitmap into imageView, hides the progress bar, and keeps the bitmap
 * as dialogBitmap for later saving.
 */
package com.ellavel.xmzk.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

class ImageLoadHandler extends Handler {
    final QRTistFragment fragment;

    ImageLoadHandler(QRTistFragment qrTistFragment){
        fragment = qrTistFragment;
    }

    @Override
    public void handleMessage(android.os.Message msg){
        DataTransport dt = (DataTransport)msg.obj;
        // If the payload, its image, or either view is null, the message is dropped and the
        // progress bar stays visible.
        if(dt != null && dt.bit != null && fragment.imageView != null && fragment.progressBar != null) {
            // The cast requires dt.bit to be a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable)dt.bit).getBitmap();
            fragment.imageView.setImageBitmap(bitmap);
            fragment.imageView.postInvalidate();
            fragment.progressBar.setVisibility(View.GONE);
            fragment.dialogBitmap = bitmap;
        }
    }
}
