/*
 * Resolves one storage root when the class loads and builds app file paths by appending relative
 * names to it. writeToFile is the exception: it saves into the shared Pictures directory and
 * reports the outcome by closing the progress dialog and showing a toast.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

//应用存储目录下的文件操作
public class FileUtils {
	public static String sdPath;// 以"/"结尾

	static {
		// Runs on first use of the class, so the application instance must already be set; when
		// getExternalFilesDir returns null, internal storage is used.
		Context c = ShareApplication.instance;
		File dir = c.getExternalFilesDir(null);
		if (dir == null) {
			dir = c.getFilesDir();
		}
		sdPath = dir.getAbsolutePath() + "/";
	}

	// 由图片地址得到文件名，保留扩展名
	public static String converPathToName(String url) {
		return url.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	public static boolean isFileExist(String fileName) {
		return new File(sdPath + fileName).exists();
	}

	public static File createSdFile(String fileName) throws IOException {
		File file = new File(sdPath + fileName);
		file.getParentFile().mkdirs();
		// createNewFile returns false without truncating when the file already exists, so an
		// existing file comes back as it is.
		file.createNewFile();
		return file;
	}

	public static Drawable getImageSd(String imageName) throws IOException {
		File file = new File(sdPath + "image/" + imageName);
		if (!file.exists()) {
			throw new IOException("no image " + imageName);
		}
		return new BitmapDrawable(ShareApplication.instance.getResources(), file.getAbsolutePath());
	}

	// 保存图片到相册目录，关闭进度对话框并提示结果
	public static void writeToFile(Bitmap bitmap, String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		// For example, "/p/photo" is saved as photo.jpg; a name ending in png is compressed as
		// PNG, anything else as JPEG at quality 100.
		if (name.indexOf('.') < 0) {
			name = name + ".jpg";
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, name);
		try {
			dir.mkdirs();
			OutputStream os = new FileOutputStream(file);
			try {
				bitmap.compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
			} finally {
				os.close();
			}
			Utils.dismissProcessDialog();
			Utils.showToast("图片已保存到" + file.getAbsolutePath());
		} catch (IOException e) {
			Utils.dismissProcessDialog();
			Utils.showToast("图片保存失败");
		}
	}

	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		if (size < 1024 * 1024) {
			return String.format("%.2fK", size / 1024.0);
		}
		if (size < 1024 * 1024 * 1024) {
			return String.format("%.2fM", size / 1048576.0);
		}
		return String.format("%.2fG", size / 1073741824.0);
	}
}
