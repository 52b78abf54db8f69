package com.ellavel.xmzk.fragment;

import com.ellavel.data.ImageLoader;
import com.utils.FileUtils;

/**
 * Fetches one image in the background unless image/<name> already exists; errors are only logged.
 */
class ImageDownloadThread2 extends Thread {
    private final String imageName;
    private final String url;

    ImageDownloadThread2(
            ArticleWebViewClient articleWebViewClient, String str,
            String str2) {
        this.imageName = str;
        this.url = str2;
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
