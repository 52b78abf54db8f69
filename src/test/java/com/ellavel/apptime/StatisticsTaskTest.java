/*
 * Checks that StatisticsTask uploads ended time records to the stub server and then clears them,
 * while the usage-time service's open app record waits until the service ends. Progress is judged
 * by counting uploads the server keeps and rows in apptime, polled while the main looper runs.
 */
package com.ellavel.apptime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellavel.TestSupport;
import com.ellavel.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTaskTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	void await(Callable<Boolean> done) throws Exception {
		// 200 rounds of 50 ms, so about 10 s at most.
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	/** The uploads the server keeps that hold a record of the type. */
	static long uploads(String type) {
		// Counts over a copy of the server's list taken once, matching the type as text inside
		// each upload's data field.
		return new ArrayList<Map<String, String>>(StubServer.stored("statistics")).stream()
				.filter(m -> m.get("data").contains("\"type\":\"" + type + "\"")).count();
	}

	// 上传已结束的时长记录，服务器返回code 1后清除；未结束的应用时长留下，结束后随下一次上传
	@Test
	public void endedRecordsAreUploadedThenClearedAndAnOpenOneWaitsForItsEnd() throws Exception {
		StubServer.start();
		ServiceController<AppTimeStatisticsService> c = Robolectric.buildService(AppTimeStatisticsService.class).create()
				.startCommand(0, 1);
		new TimeRecord(new Date(System.currentTimeMillis() - 60000), "article", "1001", "net").saveEnd(null, new Date(), "0");
		DatabaseHelper db = DatabaseHelper.getInstance();
		// Baselines, so only uploads made during this test are counted.
		long app = uploads("app"), article = uploads("article");
		new StatisticsTask(c.get()).run();
		await(() -> uploads("article") > article && db.count("apptime", null) == 1);
		assertEquals(app, uploads("app"));
		// The open app record stays in the table and is not uploaded.
		assertEquals(1L, db.count("apptime", "type='app' AND endtime IS NULL"));

		// Destroying the service ends the app record, so the next run uploads it and empties the
		// table.
		c.destroy();
		new StatisticsTask(c.get()).run();
		await(() -> uploads("app") > app && db.count("apptime", null) == 0);
	}
}
