/*
 * Wraps ImageLoader's download of url into savePath as a Runnable and passes the activity's
 * handler to receive the result.
 */
package com.ellavel.wb;

import com.ellavel.data.ImageLoader;

class SaveImageRunnable implements Runnable {
	final WeiboShowImageActivity activity;
	private final String url;
	private final String savePath;

	SaveImageRunnable(WeiboShowImageActivity weiboShowImageActivity, String url, String savePath) {
		activity = weiboShowImageActivity;
		this.url = url;
		this.savePath = savePath;
	}

	@Override
	public void run() {
		ImageLoader.loadImageInDir(url, savePath, activity.handler);
	}
}
