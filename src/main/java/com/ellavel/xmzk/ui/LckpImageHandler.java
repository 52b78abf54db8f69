/*
 * Receives a downloaded image wrapped in a DataTransport message object. It shows the image in
 * imageZoom, hides the progress bar and keeps the bitmap on the activity, where
 * SaveFileClickListener reads it.
 */
package com.ellavel.xmzk.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

class LckpImageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        DataTransport data = (DataTransport) msg.obj;
        // Messages with no payload or no drawable, or ones that arrive before both views exist,
        // are ignored and leave activity.bitmap unchanged.
        if (data != null && data.bit != null && activity.imageZoom != null &&
                activity.processbar != null) {
            // Requires data.bit to be a BitmapDrawable; any other Drawable type throws
            // ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) data.bit).getBitmap();
            activity.imageZoom.setImageBitmap(bitmap);
            activity.processbar.setVisibility(View.GONE);
            activity.bitmap = bitmap;
        }
    }

    final LckpArticleActivity activity;

    LckpImageHandler(LckpArticleActivity lckparticleactivity) {
        super();
        activity = lckparticleactivity;
    }
}
