/*
 * Checks that AdLoader.saveAndUnzip, given a zip as a stream, unpacks it into the ad's directory
 * under sdPath, nested paths included.
 */
package com.ellavel.ad;

import static org.junit.Assert.assertEquals;

import com.ellavel.TestSupport;
import com.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	// 下载的广告包存为 ad/<id>.zip 并解压到 ad/<id>/
	@Test
	public void downloadedAdZipIsUnpacked() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// A nested entry with no directory entry of its own, so unpacking has to create img/
		// itself.
		zip.putNextEntry(new ZipEntry("img/a.txt"));
		zip.write("A".getBytes());
		zip.putNextEntry(new ZipEntry("index.html"));
		zip.write("<html/>".getBytes());
		zip.close();
		AdItem item = new AdItem();
		item.id = "ad5";
		// A byte stream takes the place of a downloaded body; the item's id names the target
		// directory.
		AdLoader.saveAndUnzip(new ByteArrayInputStream(bytes.toByteArray()), item);
		File dir = new File(FileUtils.sdPath + "ad/ad5");
		assertEquals("<html/>", new String(Files.readAllBytes(new File(dir, "index.html").toPath())));
		assertEquals("A", new String(Files.readAllBytes(new File(dir, "img/a.txt").toPath())));
	}
}
