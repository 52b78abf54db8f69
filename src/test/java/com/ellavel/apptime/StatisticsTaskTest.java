package com.ellavel.apptime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellavel.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTaskTest {

	void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	// 上传时长记录，服务器返回code 1后清除
	@Test
	public void recordsAreUploadedThenCleared() throws Exception {
		StubServer.start();
		AppTimeStatisticsService service = Robolectric.buildService(AppTimeStatisticsService.class).create()
				.startCommand(0, 1).get();
		new StatisticsTask(service).run();
		await(() -> {
			for (Map<String, String> m : new ArrayList<Map<String, String>>(StubServer.stored("statistics"))) {
				if (m.get("data").contains("\"type\":\"app\"")) {
					return true;
				}
			}
			return false;
		});
		await(() -> DatabaseHelper.getInstance().getTimeRecords().length() == 0);
	}
}
