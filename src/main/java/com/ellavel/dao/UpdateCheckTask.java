/*
 * Background thread that asks the server about a newer version and, when one is available, passes
 * the reply to UpdateDialogTask on the thread that owns Utils.handler.
 */
package com.ellavel.dao;

import android.content.Context;

import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;

class UpdateCheckTask extends Thread {
	private final Context context;

	UpdateCheckTask(Context context) {
		this.context = context;
	}

	public void run() {
		try {
			final ClientInfo.Version vi = ClientInfo.checkVersion(FinalVariable.pid);
			if ((vi != null) && ("1".equals(vi.available))) {
				// Dialog building is posted to Utils.handler instead of being done here on this
				// worker thread.
				Utils.handler.post(new UpdateDialogTask(this, vi, context));
			}
		} catch (Exception e) {
			// Any failure, including a thrown parse or network error, is only printed, and no
			// dialog appears.
			e.printStackTrace();
		}
	}
}
