package com.ellavel.xmzk.fragment;

import com.ellavel.data.ImageLoader;
import com.utils.FileUtils;

/**
 * Background download for one image. It returns at once if image/<filename> already exists.
 * Otherwise it loads the URL through ImageLoader, and any exception is printed and ends the
 * thread.
 */
class ImageDownloadThread extends Thread{
		final GuanlianWebViewClient client;
		private final String filename;
		private final String url;
		ImageDownloadThread(GuanlianWebViewClient client, String filename, String url){
			this.client=client;
			this.filename=filename;
			this.url=url;
		}
		@Override
		public void run() {
			try {
				if(FileUtils.isFileExist("image/"+filename)){
					return;
				}else{
					ImageLoader.loadImage(url, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
