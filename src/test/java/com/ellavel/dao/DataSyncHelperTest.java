/*
 * Robolectric test of section-file sync. A local HTTP server returns a JSON map from a section id
 * to its parts. The test calls syncClassFile with that URL and two section ids, then checks the
 * part_list rows: the section in the response is rewritten, and the other section's row count is
 * unchanged.
 */
package com.ellavel.dao;

import static org.junit.Assert.assertEquals;

import com.ellavel.TestSupport;
import com.ellavel.entity.part;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSyncHelperTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	// 栏目文件重写所给cid的part_list行，其他栏目保留
	@Test
	public void classFileReplacesThePartsOfTheGivenSections() throws Exception {
		// Port 0 makes the server pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/c.json", ex -> {
			// The response lists only section 294, with two parts. Section 291 is requested but
			// absent from the response.
			byte[] b = "{\"294\":[{\"part_sa\":\"295\",\"part_name\":\"n1\"},{\"part_sa\":\"296\",\"part_name\":\"n2\"}]}"
					.getBytes("utf-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		DatabaseHelper db = DatabaseHelper.getInstance();
		// This count is taken before syncing, so the final assertion can show that section 291
		// rows were left alone.
		long kept = db.count("part_list", "part_type='291'");
		try {
			DataSyncHelper.syncClassFile("http://127.0.0.1:" + server.getAddress().getPort() + "/c.json",
					new String[] { "291", "294" });
		} finally {
			// Stopping in finally frees the port even if the sync throws.
			server.stop(0);
		}
		List<part> parts = db.queryList("part_list", part.class, "part_type='294'", 0, 100);
		assertEquals(2, parts.size());
		// The second row is expected to be n2/296, which is the order the parts appear in the
		// JSON.
		assertEquals("n2", parts.get(1).part_name);
		assertEquals("296", parts.get(1).part_sa);
		assertEquals(kept, db.count("part_list", "part_type='291'"));
	}
}
