package com.ellavel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.xmzk.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.settle();
		StubServer.start();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/** Opens home (which checks the version) and returns the dialog it shows, if any. */
	static AlertDialog openHome() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup();
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// 服务器有新版本：弹出更新对话框，“更新”打开下载地址
	@Test
	public void newerVersionShowsDialogWhoseButtonOpensUpdateUrl() throws Exception {
		AlertDialog dialog = openHome();
		assertEquals("新版本 9.9", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(ShareApplication.instance).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://content.example/app.apk", view.getDataString());
	}

	// 已是最新版本：不弹对话框
	@Test
	public void currentVersionShowsNoDialog() throws Exception {
		shadowOf(ShareApplication.instance.getPackageManager())
				.getInternalMutablePackageInfo(ShareApplication.instance.getPackageName()).versionName = "9.9";
		assertNull(openHome());
	}
}
