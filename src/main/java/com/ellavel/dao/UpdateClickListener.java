/*
 * Button handler for the update dialog's single-button form. It opens the server-given update URL
 * in an app that handles VIEW intents, after the same scheme check and browser-missing toast as
 * ForceUpdateClickListener.
 */
package com.ellavel.dao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.loadimage.Utils;

class UpdateClickListener implements DialogInterface.OnClickListener {
	private final ClientInfo.Version version;
	private final Context context;
	final UpdateDialogTask dialogTask;

	UpdateClickListener(UpdateDialogTask dialogTask,
			ClientInfo.Version version, Context context) {
		this.dialogTask = dialogTask;
		this.version = version;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (!this.version.update_url.startsWith("http://") && !this.version.update_url.startsWith("https://")) {
			Utils.showToast("参数错误");
			return;
		}

		Uri uri = Uri.parse(this.version.update_url);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		try {
			// If no app handles the intent, the exception is caught and shown as a request to
			// install a browser.
			this.context.startActivity(intent);
		} catch (Exception e) {
			Utils.showToast("请安装浏览起");
			e.printStackTrace();
		}
	}
}
