/*
 * Fetches an image URL over HTTP into a byte array, then decodes it twice: first for its size
 * only, then with a power-of-two sample so the bitmap is no larger than needed. No network, an
 * IOException, a non-200 status or undecodable bytes all give null.
 */
package com.ellavel.loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageWorker that downloads its images over HTTP and scales them down to imageSize pixels.
 */
public class ImageDownloader extends ImageWorker {
	private final int imageSize;
	/**
	 * Mirrors cache.memoryCache; the setImageCache override keeps the two in step.
	 */
	public LruCache<String, Bitmap> memoryCache;

	public ImageDownloader(Context context, int imageSize) {
		super(context);
		this.imageSize = imageSize;
	}

	@Override
	public void setImageCache(ImageCache cache) {
		super.setImageCache(cache);
		memoryCache = cache == null ? null : cache.memoryCache;
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		if (!Utils.isNetworkAvailable(context)) {
			return null;
		}
		byte[] bytes;
		try {
			bytes = download(String.valueOf(data));
		} catch (IOException e) {
			return null;
		}
		if (bytes == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		int sample = 1;
		// The sample doubles while half the current size still reaches imageSize on either side:
		// 1000x800 with imageSize 200 stops at 4, decoding to 250x200. imageSize of 0 or less
		// skips scaling.
		while (imageSize > 0 && (options.outWidth / (sample * 2) >= imageSize
				|| options.outHeight / (sample * 2) >= imageSize)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			// Any status other than 200, redirects included, gives null rather than an exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
