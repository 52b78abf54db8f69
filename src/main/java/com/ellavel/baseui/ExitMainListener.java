/*
 * Exit button handler for the main activity: a click finishes only that activity directly, with no
 * broadcast, and then stops AppTimeStatisticsService.
 */
package com.ellavel.baseui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.apptime.AppTimeStatisticsService;

class ExitMainListener implements DialogInterface.OnClickListener {
	final BaseMainActivity activity;

	ExitMainListener(BaseMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.finish();
		activity.stopService(new Intent(activity, AppTimeStatisticsService.class));
	}
}
