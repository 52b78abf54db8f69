/*
 * Robolectric tests of the update check. Opening the home screen fetches version information from
 * the stub server and may show an update dialog. One test runs UpdateDialogTask directly to check
 * an https download address for both force settings. Clicking the update button should start a
 * VIEW intent for the update URL through the application context.
 */
package com.ellavel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
		// The stub server supplies the version information that the home screen fetches.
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
		// The message is the server's alert text followed by its version number.
		assertEquals("新版本 9.9", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The download intent is started from the application context, so it is read from the
		// application's shadow, not the activity's.
		Intent view = shadowOf(ShareApplication.instance).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://content.example/app.apk", view.getDataString());
	}

	// https 的下载地址也能打开，强制更新与否都一样
	@Test
	public void httpsUpdateUrlOpens() throws Exception {
		ClientInfo.Version version = new ClientInfo.Version();
		version.alert = "新版本";
		version.update_url = "https://content.example/app.apk";
		for (String force : new String[] { "0", "1" }) {
			version.force = force;
			// The task runs synchronously on the test thread against a fresh activity, so its
			// dialog is already the latest one when it is read.
			new UpdateDialogTask(null, version, Robolectric.setupActivity(Activity.class)).run();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// For a non-forced update ("0") the update action is the positive button; for a forced
			// one ("1") it is the negative button. Either way the same URL must open.
			dialog.getButton("0".equals(force) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(version.update_url, shadowOf(ShareApplication.instance).getNextStartedActivity().getDataString());
		}
	}

	// 已是最新版本：不弹对话框
	@Test
	public void currentVersionShowsNoDialog() throws Exception {
		// Setting the installed version name to the one the server reports means there is nothing
		// newer, so no dialog should appear within the polling window.
		shadowOf(ShareApplication.instance.getPackageManager())
				.getInternalMutablePackageInfo(ShareApplication.instance.getPackageName()).versionName = "9.9";
		assertNull(openHome());
	}
}
