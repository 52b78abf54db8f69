/*
 * Loads one image for ImageLoader.loadImage. When there is a handler, it first tries the copy
 * saved on the SD card. Otherwise it downloads the image, sends it to the handler and saves it
 * under image/ at full quality. Unlike ImageDownloadTask, it uses no directory and does not fill
 * the memory cache. Results reach the handler as message 1009, with a DataTransport holding the
 * drawable and the original url.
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

class ImageLoadTask implements Runnable {
    
    private final String url;
    private final Handler handler;
    
    ImageLoadTask(String url, Handler h) {
        this.url = url;
        this.handler = h;
    }
    
    @Override
    public void run() {
        String imageName = FileUtils.converPathToName(url);
        // The disk is only checked when a handler will receive the result; with no handler, the
        // image is always downloaded and saved again.
        if (handler != null) {
            Message message = new Message();
            DataTransport dataTransport = new DataTransport();
            try {
                dataTransport.bit = FileUtils.getImageSd(imageName);
                
                if (dataTransport.bit != null) {
                    dataTransport.url = url;
                    message.obj = dataTransport;
                    message.what = 1009;
                    handler.sendMessage(message);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            String loadUrl;
            if (url.startsWith("http")) {
                loadUrl = url;
            } else {
                String baseUrl = ApiUrls.baseUrl;
                String resourcePath = url.replace(baseUrl, "").replace("file://", "");
                loadUrl = baseUrl + resourcePath;
            }
            
            URL imageUrl = new URL(loadUrl);
            Drawable drawable;
            try (InputStream in = imageUrl.openStream()) {
                drawable = Drawable.createFromStream(in, "image.png");
            }
            if (handler != null) {
                Message message = new Message();
                DataTransport dataTransport = new DataTransport();
                dataTransport.bit = drawable;
                dataTransport.url = url;
                message.obj = dataTransport;
                message.what = 1009;
                handler.sendMessage(message);
            }
            // The cast assumes a bitmap image; anything else throws and ends in the catch, after
            // the handler has already been sent the drawable.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            String name = FileUtils.converPathToName(url);
            File imageFile = FileUtils.createSdFile("image/" + name);
            try (OutputStream outputStream = new FileOutputStream(imageFile)) {
                // Quality 100 only matters for JPEG; PNG output is lossless either way.
                if (name.endsWith("png")) {
                    bitmap.compress(CompressFormat.PNG, 100, outputStream);
                } else {
                    bitmap.compress(CompressFormat.JPEG, 100, outputStream);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
