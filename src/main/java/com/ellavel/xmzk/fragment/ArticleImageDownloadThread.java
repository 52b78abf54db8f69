/*
 * Background worker for one image: run asks FileUtils whether image/ plus the name exists and,
 * only if it does not, passes the URL to ImageLoader with a null second argument. Use start() so
 * that this runs off the caller's thread.
 */
package com.ellavel.xmzk.fragment;

import com.ellavel.data.ImageLoader;
import com.utils.FileUtils;

/**
 * Fetches one image in the background unless image/<name> already exists; errors are only logged.
 */
class ArticleImageDownloadThread extends Thread {
    private final String imageName;
    private final String url;

    ArticleImageDownloadThread(
            ArticleWebViewClient articleWebViewClient, String imageName,
            String url) {
        this.imageName = imageName;
        this.url = url;
    }

    public void run() {
        try {
            if (!FileUtils.isFileExist("image/" + this.imageName)) {
                ImageLoader.loadImage(this.url, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
