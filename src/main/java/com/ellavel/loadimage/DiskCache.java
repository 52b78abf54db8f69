/*
 * Stores bitmaps as PNG files named by the MD5 of their key and reads them back; a key's file is
 * written once and never overwritten.
 */
package com.ellavel.loadimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Bitmaps kept as PNG files in FileUtils.sdPath + subDirName, one file per key (its MD5).
 */
public class DiskCache {
	private final String subDirName;

	public DiskCache(String subDirName) {
		this.subDirName = subDirName;
	}

	private File fileFor(String key) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			// %032x keeps leading zeros, so every name is exactly 32 hex digits.
			return new File(FileUtils.sdPath + subDirName, String.format("%032x", new BigInteger(1, md5)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public Bitmap get(String key) {
		return loadBitmap(key);
	}

	public Bitmap loadBitmap(String key) {
		File file = fileFor(key);
		// null when no file exists or BitmapFactory cannot decode it.
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public void put(String key, Bitmap bitmap) {
		File file = fileFor(key);
		if (file.exists()) {
			return;
		}
		// Writing to a .tmp file and renaming once the PNG is complete keeps loadBitmap from
		// finding a half-written file under the real name.
		File tmp = new File(file.getPath() + ".tmp");
		try {
			// FileOutputStream fails when the directory is missing, so it is made first.
			file.getParentFile().mkdirs();
			OutputStream os = new FileOutputStream(tmp);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			} finally {
				os.close();
			}
			tmp.renameTo(file);
		} catch (IOException e) {
			tmp.delete();
		}
	}
}
