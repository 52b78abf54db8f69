/*
 * Runs the start screen through StartApp.launch, which returns the intent for the next screen, in
 * two cases. With nothing stored, registration, default settings, column sync and the statistics
 * service happen, and help comes next. With a user id and help_1 already set, home follows
 * directly.
 */
package com.ellavel.xmzk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StartApp;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InitAcitvityTest {
	ShareApplication app;

	@Before
	public void setUp() throws Exception {
		TestSupport.settle();
		StubServer.start();
		app = ShareApplication.instance;
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	// 首次运行：注册设备、存默认设置、同步栏目、启动统计服务，然后进入帮助页，帮助页的按钮回到首页
	@Test
	public void firstRunRegistersSyncsColumnsAndShowsHelp() throws Exception {
		// The ANDROID_ID set here is what the first run saves as deviceID.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		Intent next = StartApp.launch();
		assertEquals(app.getString(R.string.activity_st_helpm), next.getAction());
		assertTrue(PerfHelper.getStringData("p_user_setting").matches("1\\d{7}"));
		assertEquals("a1b2c3", PerfHelper.getStringData("deviceID"));
		assertEquals("m", PerfHelper.getStringData("p_text_setting"));
		assertEquals(12, DatabaseHelper.getInstance().count("part_list", null));
		String services = "";
		// Every started service is drained and its class name collected, so the check holds
		// whatever order the services were started in.
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null;) {
			services += s.getComponent().getClassName() + " ";
		}
		assertTrue(services, services.contains(AppTimeStatisticsService.class.getName()));

		Activity help = StartApp.open(next);
		help.findViewById(R.id.help_go).performClick();
		assertEquals(app.getString(R.string.activity_home), shadowOf(help).getNextStartedActivity().getAction());
	}

	// 之后的运行：直接进入首页，显示首页列表
	@Test
	public void laterRunOpensHomeWithItsList() throws Exception {
		// A stored user id skips registration, and help_1 true skips the help page.
		PerfHelper.setInfo("p_user_setting", "10000042");
		PerfHelper.setInfo("help_1", true);
		Intent next = StartApp.launch();
		assertEquals(app.getString(R.string.activity_home), next.getAction());
		// StartApp.show returns the home list's text, which is checked for the first and third
		// sample articles.
		String rows = StartApp.show(StartApp.open(next));
		assertTrue(rows, rows.contains("示例文章一") && rows.contains("示例文章三"));
	}
}
