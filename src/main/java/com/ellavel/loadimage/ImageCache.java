/*
 * Groups a byte-limited memory LruCache with an optional DiskCache, looking a key up in memory
 * first and then on disk.
 */
package com.ellavel.loadimage;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The two caches of one ImageWorker: bitmaps in memory, and their files in a DiskCache.
 */
public class ImageCache {
	final LruCache<String, Bitmap> memoryCache;
	final DiskCache diskCache;

	ImageCache(int memoryBytes, DiskCache diskCache) {
		this.memoryCache = new BitmapLruCache(memoryBytes);
		this.diskCache = diskCache;
	}

	public Bitmap getFromMemory(String key) {
		return memoryCache.get(key);
	}

	void putToMemory(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	public Bitmap getFromDisk(String key) {
		// A null diskCache makes every disk lookup miss.
		return diskCache == null ? null : diskCache.get(key);
	}

	public Bitmap getBitmap(String key) {
		Bitmap bitmap = getFromMemory(key);
		// A disk hit is returned but not copied into memory, so the next call reads the file
		// again.
		return bitmap != null ? bitmap : getFromDisk(key);
	}

	/** Empties the memory cache; the files go with the storage directory. */
	public void clear() {
		memoryCache.evictAll();
	}
}
