/*
 * Background thread that builds the thumbnail for sharing an article to WeChat. It resolves the
 * article's relative picurl, reads the image from the image/ folder under FileUtils.sdPath or else
 * downloads it, shrinks it toward 32 KB of JPEG, and posts it as message 1001 to
 * activity.wxHandler; without a usable url the launcher icon is posted instead.
 */
package com.ellavel.baseui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.ellavel.resource.Drawables;
import com.ellavel.dao.ApiUrls;
import com.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ShareThumbLoader extends Thread {
	final BaseArticleActivity activity;

	ShareThumbLoader(BaseArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String imageUrl = "";
		Bitmap localBitmap;
		// Only a relative path gets baseUrl added. Null, empty, "null" or an absolute "http" url
		// leaves imageUrl empty, so the launcher icon is used.
		if ((activity.picurl != null) && (!"".equals(activity.picurl)) && (!"null".equals(activity.picurl)) && (!activity.picurl.startsWith("http")))
			imageUrl = ApiUrls.baseUrl + activity.picurl;
		if (!"".equals(imageUrl)) {
			String fileName = FileUtils.converPathToName(imageUrl);
			// A copy saved under image/ with a name derived from the url is used before going to
			// the network.
			if (FileUtils.isFileExist("image/" + fileName)) {
				try {
					localBitmap = BitmapFactory.decodeFile(FileUtils.sdPath + "image/" + fileName);
				} catch (Exception e) {
					e.printStackTrace();
					localBitmap = null;
				}
			} else {
				try (InputStream in = new URL(imageUrl).openStream()) {
					Drawable drawable = Drawable.createFromStream(in, "image.png");
					if (drawable != null) {
						// The cast assumes the stream decoded to a BitmapDrawable; any failure
						// leaves localBitmap null.
						localBitmap = ((BitmapDrawable) drawable).getBitmap();
					} else {
						localBitmap = null;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					localBitmap = null;
				} catch (IOException e) {
					e.printStackTrace();
					localBitmap = null;
				} catch (Exception e) {
					e.printStackTrace();
					localBitmap = null;
				}
			}
			// A null bitmap makes compress throw; the exception is caught here and null is still
			// posted, which WxShareHandler treats as no thumbnail.
			try {
				// shrink the thumbnail to about 32 KB
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
				// The division is on ints, so sizes are whole KB: 33,000 bytes gives 32 and is not
				// shrunk.
				double sizeKb = localByteArrayOutputStream.toByteArray().length / 1024;
				double scale;
				if (sizeKb > 32) {
					// Dividing width and height by sqrt(scale) shrinks the area by scale; 128 KB gives
					// scale = 4, so each side is halved.
					scale = sizeKb / 32;
					localBitmap = BaseArticleActivity.zoomImage(localBitmap, localBitmap.getWidth() / Math.sqrt(scale), localBitmap.getHeight() / Math.sqrt(scale));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			localBitmap = BitmapFactory.decodeResource(activity.getResources(), Drawables.ic_launcher);
		}
		Message localMessage = new Message();
		localMessage.what = 1001;
		localMessage.obj = localBitmap;
		activity.wxHandler.sendMessage(localMessage);

	}
}
