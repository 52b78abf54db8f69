/*
 * Exit-confirmation button handler for the home activity: a click sends the
 * BaseActivity.ACTIVITY_FINSH broadcast from the activity, then stops AppTimeStatisticsService so
 * app-time tracking ends with the app.
 */
package com.ellavel.baseui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.apptime.AppTimeStatisticsService;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final BaseHomeActivity activity;

	ExitConfirmListener(BaseHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent(BaseActivity.ACTIVITY_FINSH);
		activity.sendBroadcast(localIntent);
		activity.stopService(new Intent(activity, AppTimeStatisticsService.class));
	}
}
