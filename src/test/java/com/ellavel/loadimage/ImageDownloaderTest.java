/*
 * Robolectric test of ImageDownloader against a local HTTP server that serves one small PNG and
 * answers 404 for every other path. It follows one URL through the download, memory cache and disk
 * cache, counting server hits. It also checks that a failed download leaves the view's placeholder
 * in place and caches nothing.
 */
package com.ellavel.loadimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.ellavel.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {
	/**
	 * A fresh server on a free port is created for each test and stopped afterwards.
	 */
	private HttpServer server;
	/**
	 * Every request increments this counter, whether it succeeds or fails, so it measures how
	 * often the loader went to the network.
	 */
	private final AtomicInteger hits = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		TestSupport.settle();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 4×4 RGB PNG is encoded once and served for every request to /pic.png.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			boolean found = ex.getRequestURI().getPath().equals("/pic.png");
			// For a 404 the length is -1, which tells HttpServer there is no response body.
			ex.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
			try (OutputStream os = ex.getResponseBody()) {
				if (found) {
					png.writeTo(os);
				}
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		TestSupport.settle(); // the work this test started ends before the next test's set-up
		server.stop(0);
	}

	/**
	 * The helper waits up to 10 s for the view's pending load task, if any, then idles the main
	 * looper so the posted result is applied. For a fade-in TransitionDrawable it takes layer 1,
	 * the new image. It returns null when the view holds no bitmap.
	 */
	private static Bitmap shown(ImageView view) throws Exception {
		ImageLoadTask task = ImageWorker.getTaskForView(view);
		if (task != null) {
			task.get(10, TimeUnit.SECONDS);
		}
		ShadowLooper.idleMainLooper();
		Drawable d = view.getDrawable();
		if (d instanceof TransitionDrawable) {
			d = ((TransitionDrawable) d).getDrawable(1);
		}
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	@Test
	public void downloadFillsViewAndCachesAndFailureKeepsPlaceholder() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ImageDownloader loader = new ImageDownloader(app, 800);
		loader.setImageCache(ImageCacheFactory.create(app, new DiskCache("images")));
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		String url = base + "/pic.png";

		ImageView view = new ImageView(app);
		loader.displayImage(url, view);
		Bitmap bitmap = shown(view);
		assertNotNull(bitmap);
		// The memory cache must hold the same Bitmap object that was displayed, not a copy.
		assertSame(bitmap, loader.memoryCache.get(url));
		// The image must also be on disk under its URL at this point, since the memory-cleared
		// load below depends on it.
		assertNotNull(loader.getDiskCache().loadBitmap(url));

		// Again: from memory, then (memory cleared) from disk; the server is not asked again.
		ImageView again = new ImageView(app);
		loader.loadImage(url, again);
		assertSame(bitmap, shown(again));
		loader.imageCache.clear();
		ImageView fromDisk = new ImageView(app);
		loader.load(url, fromDisk);
		assertNotNull(shown(fromDisk));
		// The memory load, the disk load and the first download together cost exactly one request.
		assertEquals(1, hits.get());

		ImageView failed = new ImageView(app);
		Drawable placeholder = new ColorDrawable(Color.GRAY);
		failed.setImageDrawable(placeholder);
		loader.displayImage(base + "/missing.png", failed);
		shown(failed);
		// The loader must leave the grey placeholder untouched when the server answers 404.
		assertSame(placeholder, failed.getDrawable());
		assertNull(loader.getImageCache().getBitmap(base + "/missing.png"));
		// The missing image costs one further request, making two in total.
		assertEquals(2, hits.get());
	}
}
