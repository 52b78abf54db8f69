/*
 * Checks the exit confirmation that back opens on the home screen, with a help screen open beneath
 * it to show that exiting closes other screens too.
 */
package com.ellavel.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.ellavel.TestSupport;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.xmzk.setting.HelpActivity;
import com.ellavel.xmzk.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseHomeActivityTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * Dispatches a full press, down then up, and reads the dialog from Robolectric's record of the
	 * last one shown.
	 */
	private AlertDialog pressBack(HomeActivity home) {
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	// Back on home asks to exit: "cancel" stays; "done" closes every open screen and stops the
	// usage-time service.
	@Test
	public void backAsksToExit() {
		// Opened first, so it is still open beneath the home screen when exit is chosen.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		AlertDialog dialog = pressBack(home);
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs work posted by the click before the outcome is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		assertFalse(help.isFinishing());

		pressBack(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertTrue(help.isFinishing());
		// The stopped service is read from the application's record of stop requests.
		assertEquals(AppTimeStatisticsService.class.getName(),
				shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
