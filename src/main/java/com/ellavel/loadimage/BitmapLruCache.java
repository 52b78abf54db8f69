/*
 * An LruCache of bitmaps whose limit counts bytes, not entries.
 */
package com.ellavel.loadimage;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Memory cache sized in bytes. */
class BitmapLruCache extends LruCache<String, Bitmap> {

	BitmapLruCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// E.g. 100x50 ARGB_8888: 400 row bytes times 50 rows weighs 20000.
		return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight());
	}

}
