/*
 * Runnable posted by UpdateCheckTask that builds and shows the update dialog from the server's
 * Version reply. It picks one of two layouts by the force field and attaches the listener classes
 * that open the update URL.
 */
package com.ellavel.dao;

import android.app.AlertDialog;
import android.content.Context;

class UpdateDialogTask implements Runnable {
	final UpdateCheckTask checkTask;
	private final ClientInfo.Version version;
	private final Context context;

	UpdateDialogTask(UpdateCheckTask checkTask,
			ClientInfo.Version version, Context context) {
		this.checkTask = checkTask;
		this.version = version;
		this.context = context;
	}

	public void run() {
		// Only force exactly "0" gives two buttons (cancel plus get-new). Any other value,
		// including null, shows a single get-new button, so the dialog offers no cancel button.
		if ("0".equals(this.version.force))
			new AlertDialog.Builder(this.context)
					.setMessage(this.version.alert)
					.setNegativeButton(StringIds.cancel,
							new CancelClickListener(this))
					.setPositiveButton(
							StringIds.checkupdate_getnew,
							new ForceUpdateClickListener(this, this.version,
									this.context)).show();
		else
			new AlertDialog.Builder(this.context)
					.setMessage(this.version.alert)
					.setNegativeButton(
							StringIds.checkupdate_getnew,
							new UpdateClickListener(this, this.version,
									this.context)).show();
	}
}
