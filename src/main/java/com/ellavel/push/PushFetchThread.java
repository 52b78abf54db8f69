/*
 * Polls the push endpoint once for pushes after the stored last_push_id, saves the pushdate of the
 * list's last entry as the new last_push_id, and hands the list to the receiver for dispatch; any
 * exception is only printed.
 */
package com.ellavel.push;

import com.ellavel.dao.DataSyncHelper;
import com.utils.PerfHelper;

import java.util.List;

class PushFetchThread extends Thread {
	final PushReceiver receiver;

	PushFetchThread(PushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {

		String url = "http://push.news-cms.example/api/getdevid_new.php?cid="
				+ 3 + "&push=1&id=" + PerfHelper.getStringData("last_push_id");
		System.out.println(url);

		try {
			final String res = DataSyncHelper.request(url);
			List pushList = receiver.parsePushList(res);
			if (pushList != null && pushList.size() > 0) {
				PerfHelper.setInfo("last_push_id", ((pushinfo) pushList.get(pushList.size() - 1)).pushdate);
			}
			// On the very first fetch the flag is unset, so that backlog only moves last_push_id
			// forward and is not shown; later fetches dispatch.
			if(PerfHelper.getBooleanData("is_not_first_push")) {
				receiver.dispatchPushes(pushList);
			} else {
				PerfHelper.setInfo("is_not_first_push", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
