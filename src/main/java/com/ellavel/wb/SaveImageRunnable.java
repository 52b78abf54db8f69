package com.ellavel.wb;

import com.ellavel.data.ImageLoader;

class SaveImageRunnable implements Runnable {
	final WeiboShowImageActivity activity;
	private final String url;
	private final String savePath;

	SaveImageRunnable(WeiboShowImageActivity weiboShowImageActivity, String str, String str1) {
		activity = weiboShowImageActivity;
		url = str;
		savePath = str1;
	}

	@Override
	public void run() {
		ImageLoader.loadImageInDir(url, savePath, activity.handler);
	}
}
