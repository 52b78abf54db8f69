/*
 * Downloads one image for ImageLoader.loadImageInDir on its thread pool. It puts the image in the
 * shared memory cache, sends it to the handler as message 1009, and saves it under image/ plus the
 * given dir and file name. The handler is told before the image is written, so a failed save still
 * leaves the caller with the image.
 */
package com.ellavel.data;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiUrls;
import com.ellavel.entity.DataTransport;
import com.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

class ImageDownloadTask implements Runnable {
    
    private final String url;
    private final Handler handler;
    private final String dir;
    private final String fileName;
    
    ImageDownloadTask(String url, Handler h, String dir, String fileName) {
        this.url = url;
        this.handler = h;
        this.dir = dir;
        this.fileName = fileName;
    }
    
    @Override
    public void run() {
        try {
            URL imageUrl;
            // Absolute http or https URLs are used as given. Anything else is rebuilt on
            // ApiUrls.baseUrl after any copy of that base is stripped, so /a.png becomes baseUrl +
            // /a.png.
            if (url.startsWith("http")) {
                imageUrl = new URL(url);
            } else {
                String baseUrl = ApiUrls.baseUrl;
                String resourcePath = url.replace(baseUrl, "");
                imageUrl = new URL(baseUrl + resourcePath);
            }
            Drawable drawable;
            try (InputStream in = imageUrl.openStream()) {
                drawable = Drawable.createFromStream(in, "image.png");
            }
            // Stored as a SoftReference so the system can reclaim it; loadImageInDir treats a
            // cleared reference as a miss.
            ImageLoader.memoryCache.put(url, new SoftReference(drawable));
            if (handler != null) {
                Message message = new Message();
                DataTransport dataTransport = new DataTransport();
                dataTransport.bit = drawable;
                dataTransport.url = url;
                message.obj = dataTransport;
                message.what = 1009;
                handler.sendMessage(message);
            }
            // The cast assumes a bitmap image; anything else throws and ends in the catch.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            File imageFile = FileUtils.createSdFile("image/" + dir + fileName);
            try (OutputStream outputStream = new FileOutputStream(imageFile)) {
                if (fileName.endsWith("png")) {
                    // PNG ignores the quality of 75, which only affects the JPEG path.
                    bitmap.compress(CompressFormat.PNG, 75, outputStream);
                } else {
                    bitmap.compress(CompressFormat.JPEG, 75, outputStream);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
