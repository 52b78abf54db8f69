package com.ellavel.apptime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellavel.TestSupport;
import com.ellavel.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTaskTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	/** The uploads the server keeps that hold an app time record. */
	static long appRecords() {
		return new ArrayList<Map<String, String>>(StubServer.stored("statistics")).stream()
				.filter(m -> m.get("data").contains("\"type\":\"app\"")).count();
	}

	// 上传时长记录，服务器返回code 1后清除
	@Test
	public void recordsAreUploadedThenCleared() throws Exception {
		StubServer.start();
		AppTimeStatisticsService service = Robolectric.buildService(AppTimeStatisticsService.class).create()
				.startCommand(0, 1).get();
		long before = appRecords();
		new StatisticsTask(service).run();
		await(() -> appRecords() > before);
		await(() -> DatabaseHelper.getInstance().getTimeRecords().length() == 0);
	}
}
