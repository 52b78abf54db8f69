/*
 * Runnable that calls ImageLoader.loadImageInDir for url with the "bmiddle_" prefix, passing the
 * given handler for the result.
 */
package com.ellavel.xmzk.ui;

import android.os.Handler;

import com.ellavel.data.ImageLoader;

class ImageDownloadTask implements Runnable {
	final WeiBoInfoActivity activity;
	private final String url;
	private final Handler handler;

	ImageDownloadTask(WeiBoInfoActivity activity,String url, Handler handler) {
		this.activity = activity;
		this.url=url;
		this.handler=handler;
	}

	public void run() {
		ImageLoader.loadImageInDir(url, "bmiddle_",
				handler);
	}
}
