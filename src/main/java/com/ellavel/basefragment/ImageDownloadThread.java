/*
 * Downloads an article image on its own thread unless a file with the same name already exists
 * under image/. Exceptions are printed and dropped, never reaching the caller.
 */
package com.ellavel.basefragment;

import com.ellavel.data.ImageLoader;
import com.utils.FileUtils;

class ImageDownloadThread extends Thread {
	final ArticleWebViewClient client;
	private final String fileName;
	private final String url;

	ImageDownloadThread(final ArticleWebViewClient client,
			final String filename, final String url) {
		this.client = client;
		fileName = filename;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			if (!FileUtils.isFileExist("image/" + fileName)) {
				ImageLoader.loadImage(url, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
