package com.ellavel.loadimage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads one bitmap off the UI thread, trying the disk cache before processing, and shows it only
 * if its view still maps to this task.
 */
class ImageLoadTask extends AsyncTask {

	private final WeakReference imageViewRef;
	final ImageWorker owner;

	public ImageLoadTask(ImageWorker worker, ImageView imageView) {
		owner = worker;
		imageViewRef = new WeakReference(imageView);
	}

	Object key;

	/**
	 * Returns the view only while ImageWorker.getTaskForView still maps it to this task; otherwise
	 * null, so a late result never lands on a view reused for another request.
	 */
	private ImageView getImageView() {
		ImageView resultImageView = (ImageView) imageViewRef.get();
		ImageLoadTask task = ImageWorker.getTaskForView(resultImageView);
		return this == task ? resultImageView : null;
	}

	/**
	 * Background processing.
	 */
	protected Bitmap loadBitmap(Object... params) {
		Bitmap result = null;
		// The first parameter is both the key kept on the task and, as a string, the disk cache
		// key.
		key = params[0];
		String cacheKey = String.valueOf(params[0]);
		if (owner.diskCache != null && !isCancelled()
				&& getImageView() != null && !owner.cancelled) {
			try {
				result = owner.diskCache.get(cacheKey);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// If the bitmap was not found in the cache, try to process it.
		if (result == null && !isCancelled() && getImageView() != null
				&& !owner.cancelled) {
			try {
				result = owner.processBitmap(params[0]);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// If the bitmap was processed and the image cache is available, then
		// add
		// the processed bitmap to the cache for future use. Note we don't check
		// if the task was cancelled here, if it was, and the thread is still
		// running,
		// we may as well add the processed bitmap to our cache as it might be
		// used
		// again in the future.
		if (result != null && owner.diskCache != null) {
			owner.diskCache.put(cacheKey, result);
		}

		return result;
	}

	protected void showBitmap(Bitmap result) {
		if (isCancelled() || owner.cancelled) {
			result = null;
		}

		ImageView imageView = getImageView();
		if (result != null && imageView != null) {
			ImageWorker.displayBitmap(owner, imageView, result);

		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}

}
