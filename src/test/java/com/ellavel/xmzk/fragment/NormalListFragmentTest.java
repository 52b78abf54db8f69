/*
 * Drives NormalListFragment end to end against a local HttpServer whose /list context holds every
 * answer on a latch, so the cached page can be seen first. Then the first server page replaces it,
 * and the footer appends a short second page and removes itself. A failing request after that
 * leaves the rows in place and shows a network-error toast. ApiUrls.listUrl points at the server
 * for the test and is restored in stop.
 */
package com.ellavel.xmzk.fragment;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.ellavel.TestSupport;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NormalListFragmentTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	HttpServer server;
	/**
	 * Set by the test thread and read on the server's handler thread, hence volatile.
	 */
	volatile boolean failing;
	/**
	 * Opened once by the test; until then every request blocks in the handler, and afterwards all
	 * later requests answer at once.
	 */
	final CountDownLatch release = new CountDownLatch(1);
	String listUrl;

	/** A list page of `count` rows titled prefix0, prefix1, ... */
	static String page(String prefix, int count) {
		// For example page("s", 2) yields
		// {"list":[{"id":"s0","title":"s0"},{"id":"s1","title":"s1"}]}.
		StringBuilder sb = new StringBuilder("{\"list\":[");
		for (int i = 0; i < count; i++) {
			sb.append(i > 0 ? "," : "").append("{\"id\":\"").append(prefix).append(i)
					.append("\",\"title\":\"").append(prefix).append(i).append("\"}");
		}
		return sb.append("]}").toString();
	}

	@After
	public void stop() {
		TestSupport.settle(); // the work this test started ends before the next test's set-up
		// Restored only when the test got as far as saving the original.
		if (listUrl != null) {
			ApiUrls.listUrl = listUrl;
		}
		server.stop(0);
	}

	@Test
	public void cachedPageThenServerPageThenMoreAndAnErrorKeepsRows() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/list", ex -> {
			// The form body is URL-decoded first so the offset check below matches plain text.
			String form = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
			try {
				release.await();
			} catch (InterruptedException e) {
			}
			// A request with offset=0 gets a full page of 20 rows and any other offset a page of
			// 3; with failing set, the answer is a 500 with a non-JSON body.
			byte[] body = (failing ? "oops" : form.contains("offset=0&")
					? page("s", 20) : page("m", 3)).getBytes("UTF-8");
			ex.sendResponseHeaders(failing ? 500 : 200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		listUrl = ApiUrls.listUrl;
		ApiUrls.listUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
		// Seeds the database cache with a two-row page, c0 and c1, which the fragment shows before
		// the server answers.
		DatabaseHelper.getInstance().saveList("2910", page("c", 2), "291");

		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NormalListFragment f = (NormalListFragment) NormalListFragment.newInstance("291", "part");
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		activity.getSupportFragmentManager().executePendingTransactions();

		// the cached page shows while the server has not answered
		waitFor(() -> f.adapter != null);
		assertEquals(2, f.adapter.getCount());
		assertEquals("c0", ((Listitem) f.adapter.getItem(0)).title);

		release.countDown();
		// 20 rows make a full page, so the load-more footer stays.
		waitFor(() -> f.adapter.getCount() == 20 && f.listView.getFooterViewsCount() == 1);
		assertEquals("s0", ((Listitem) f.adapter.getItem(0)).title);

		// the footer appends the next page; a short page removes the footer
		f.footerView.performClick();
		// 20 + 3 = 23 rows, with m2 as the last one.
		waitFor(() -> f.adapter.getCount() == 23 && f.listView.getFooterViewsCount() == 0);
		assertEquals("m2", ((Listitem) f.adapter.getItem(22)).title);

		failing = true;
		f.footerView.performClick();
		// Waiting for isLoading to clear as well as for the toast makes sure the failed load has
		// fully ended before the rows are counted.
		waitFor(() -> ShadowToast.getLatestToast() != null && !f.isLoading);
		assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertEquals(23, f.adapter.getCount());
	}

}
