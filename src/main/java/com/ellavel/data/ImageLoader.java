/*
 * Front end for image loading on a fixed pool of eight threads, reporting results to a handler as
 * message 1009. loadImageInDir checks the shared memory cache, then the SD card, and then queues
 * an ImageDownloadTask, which refills the cache. loadImage always queues an ImageLoadTask.
 */
package com.ellavel.data;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.ellavel.entity.DataTransport;
import com.utils.FileUtils;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    
    /**
     * Maps each url to a SoftReference of a Drawable. It is synchronized because pool threads
     * write to it while callers read from it.
     */
    public static Map memoryCache = Collections.synchronizedMap(new HashMap());
    private static ExecutorService executor = Executors.newFixedThreadPool(8);
    
    public static void loadImage(String url, Handler h) {
        executor.submit(new ImageLoadTask(url, h));
    }
    
    public static void loadImageInDir(String url, String dir, Handler h) {
        Drawable drawable;
        if (memoryCache.containsKey(url)) {
            SoftReference softRef = (SoftReference) memoryCache.get(url);
            drawable = (Drawable) softRef.get();
            // A reference the system has cleared falls through to the disk check, as if it were
            // missing.
            if (drawable != null) {
                if (h != null) {
                    Message message = new Message();
                    DataTransport datatransport = new DataTransport();
                    datatransport.bit = drawable;
                    datatransport.url = url;
                    message.obj = datatransport;
                    message.what = 1009;
                    h.sendMessage(message);
                }
                return;
            }
        }
        String fileName = null;
        try {
            fileName = FileUtils.converPathToName(url);
            if (FileUtils.isFileExist("image/" + dir + fileName)) {
                if (h != null) {
                    Message message = new Message();
                    DataTransport datatransport = new DataTransport();
                    datatransport.bit = FileUtils.getImageSd(dir + fileName);
                    datatransport.url = url;
                    message.obj = datatransport;
                    message.what = 1009;
                    h.sendMessage(message);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The download is queued even after a disk hit, so the handler can receive two 1009
        // messages for the same url.
        executor.submit(new ImageDownloadTask(url, h, dir, fileName));
    }
}
