/*
 * Background thread that builds a thumbnail bitmap for sharing from the QRTistFragment's picurl
 * and posts it to the fragment's handler as message 1001. A relative picurl is prefixed with
 * ApiUrls.baseUrl, then read from the image folder under FileUtils.sdPath if it is saved there, or
 * downloaded otherwise. The bitmap is then scaled down toward 32 KB of JPEG. A null, empty, "null"
 * or http-prefixed picurl sends the launcher icon instead.
 */
package com.ellavel.xmzk.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.ellavel.dao.ApiUrls;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class LoadShareImageThread extends Thread {
    LoadShareImageThread(QRTistFragment qrTistFragment){
        super();
        fragment = qrTistFragment;
    }
    final QRTistFragment fragment;

    public void run(){
        Bitmap bm = null;
        String url = "";
        // A URL is built only from a relative, non-empty picurl that is not "null". Anything
        // else falls back to the launcher icon.
        if(fragment.picurl != null && !"".equals(fragment.picurl) && !"null".equals(fragment.picurl) && !fragment.picurl.startsWith("http"))
            url = new StringBuilder(String.valueOf(ApiUrls.baseUrl)).append(fragment.picurl).toString();

        if(!"".equals(url)) {
            String fName = FileUtils.converPathToName(url);
            // The existence check gets the path below the storage root, while decodeFile is given
            // that same path with sdPath in front.
            if(FileUtils.isFileExist((new StringBuilder("image/")).append(fName).toString())) {
                try {
                    bm = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(FileUtils.sdPath))).append("image/").append(fName).toString());
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                try (InputStream in = new URL(url).openStream()) {
                    Drawable d = Drawable.createFromStream(in, "image.png");
                    // If no drawable can be made from the stream, bm stays null.
                    if(d != null)
                        bm = ((BitmapDrawable)d).getBitmap();
                }
                catch(MalformedURLException e) {
                    e.printStackTrace();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            // If bm is still null, compress throws, the catch below swallows it, and the handler
            // receives a null obj.
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos);
                // Integer division by 1024 runs before the double conversion, so the size is in
                // whole KB rounded down; 70,000 bytes gives 68.
                double size = baos.toByteArray().length / 1024;
                if(size > 32D) {
                    // Dividing each side by the square root of the ratio cuts the pixel count by
                    // the ratio; 128 KB gives scale 4, which halves the width and height.
                    double scale = size / 32D;
                    bm = QRTistFragment.scaleBitmap(bm, (double)bm.getWidth() / Math.sqrt(scale), (double)bm.getHeight() / Math.sqrt(scale));
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            // The icon is used only when no URL was built, not when loading from a built URL
            // fails.
            bm = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_launcher);
        }
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = bm;
        fragment.handler.sendMessage(msg);
    }
}
