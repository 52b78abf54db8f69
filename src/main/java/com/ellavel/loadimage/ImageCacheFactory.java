/*
 * Builds an ImageCache whose memory part is sized from the per-app memory class.
 */
package com.ellavel.loadimage;

import android.app.ActivityManager;
import android.content.Context;

public class ImageCacheFactory {

	/** A cache whose memory part takes an eighth of the app's memory class. */
	public static ImageCache create(Context context, DiskCache diskCache) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = am == null ? 16 : am.getMemoryClass();
		// getMemoryClass is in megabytes: 64 gives 8388608 bytes, 8 MB; with no ActivityManager,
		// 16 gives 2 MB.
		return new ImageCache(memoryClass * 1024 * 1024 / 8, diskCache);
	}
}
