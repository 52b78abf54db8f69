/*
 * Each BaseActivity owns one instance for its lifetime. On any matching broadcast it finishes that
 * activity without reading the intent.
 */
package com.ellavel.baseui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen when BaseActivity.ACTIVITY_FINSH is broadcast.
 */
class FinishReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	FinishReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
