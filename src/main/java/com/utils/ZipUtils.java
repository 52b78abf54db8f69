/*
 * Unpacks a zip file one entry at a time under an output directory, keeping each entry's relative
 * path and overwriting files already there.
 */
package com.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

//解压广告包
public class ZipUtils {
	public static void UnZipFolder(String zipFile, String outDir) throws IOException {
		File out = new File(outDir);
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
		try {
			byte[] buf = new byte[8192];
			ZipEntry entry;
			// getNextEntry moves the stream to the next entry's data, so the inner loop copies a
			// single entry and stops when read returns -1 at its end.
			while ((entry = zin.getNextEntry()) != null) {
				File f = new File(out, entry.getName());
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// A file entry can come before its directory's entry, or with none at all, so
				// parents are made for every file.
				f.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(f);
				try {
					int n;
					while ((n = zin.read(buf)) > 0) {
						os.write(buf, 0, n);
					}
				} finally {
					os.close();
				}
			}
		} finally {
			zin.close();
		}
	}
}
