/*
 * A static weak map ties each ImageView to at most one pending ImageLoadTask across all workers,
 * so a new load or a cached hit cancels the old task. loadImage checks the memory cache, then
 * keeps a running task for the same key or starts a new one on the thread pool. displayBitmap
 * removes the view's entry, caches the bitmap under the task's key and shows it. Without
 * setImageCache nothing is cached.
 */
package com.ellavel.loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews: from the memory cache at once, else through an ImageLoadTask
 * (disk cache, then processBitmap). Until a bitmap arrives the view keeps what it shows.
 */
public abstract class ImageWorker {
	/**
	 * Weak keys let a discarded ImageView leave the map without recycle being called.
	 */
	private static final Map<ImageView, ImageLoadTask> tasks = Collections
			.synchronizedMap(new WeakHashMap<ImageView, ImageLoadTask>());

	protected final Context context;
	public ImageCache imageCache;
	DiskCache diskCache;
	/** Exit tasks early. */
	boolean cancelled;
	private boolean fadeIn = true;

	protected ImageWorker(Context context) {
		// Only the application context is kept, so a worker holds no Activity.
		this.context = context.getApplicationContext();
	}

	/** Fetches the bitmap for data (a URL or a view's tag); null when it can't be had. */
	protected abstract Bitmap processBitmap(Object data);

	public void loadImage(Object data, ImageView imageView) {
		if (data == null || imageView == null) {
			return;
		}
		// Keys are String.valueOf(data), so a URL string and an object printing the same text
		// share an entry.
		Bitmap bitmap = imageCache == null ? null : imageCache.getFromMemory(String.valueOf(data));
		if (bitmap != null) {
			recycle(imageView);
			imageView.setImageBitmap(bitmap);
			return;
		}
		ImageLoadTask task = getTaskForView(imageView);
		// A load of the same key still running for this view is left alone rather than restarted.
		if (task != null && data.equals(task.key) && task.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		recycle(imageView);
		task = new ImageLoadTask(this, imageView);
		task.key = data;
		tasks.put(imageView, task);
		// THREAD_POOL_EXECUTOR runs loads in parallel; the default serial executor would queue
		// them one by one.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
	}

	public void displayImage(String url, ImageView imageView) {
		loadImage(url, imageView);
	}

	public void load(String url, ImageView imageView) {
		loadImage(url, imageView);
	}

	public void setImageCache(ImageCache cache) {
		imageCache = cache;
		diskCache = cache == null ? null : cache.diskCache;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/** Cancels the work bound to the view. */
	public static void recycle(ImageView imageView) {
		ImageLoadTask task = tasks.remove(imageView);
		if (task != null) {
			task.cancel(true);
		}
	}

	static ImageLoadTask getTaskForView(ImageView imageView) {
		return imageView == null ? null : tasks.get(imageView);
	}

	/** Shows a loaded bitmap and keeps it in the memory cache under its task's key. */
	static void displayBitmap(ImageWorker worker, ImageView imageView, Bitmap bitmap) {
		ImageLoadTask task = tasks.remove(imageView);
		if (task != null && worker.imageCache != null) {
			worker.imageCache.putToMemory(String.valueOf(task.key), bitmap);
		}
		if (worker.fadeIn) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT),
					new BitmapDrawable(worker.context.getResources(), bitmap) });
			imageView.setImageDrawable(td);
			td.startTransition(200);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}
}
