/*
 * Stores a batch of pushes and raises one notification for the newest usable one. Pushes with
 * blank text are skipped, each other push is inserted into the "push" table, and the last one
 * inserted decides the notification: with a news id it opens the article screen, otherwise a start
 * intent flagged NEW_TASK and CLEAR_TOP.
 */
package com.ellavel.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.dao.DrawableIds;
import com.ellavel.dao.StringIds;
import com.ellavel.entity.Listitem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 一般推送
class PushNotifyTask implements Runnable {
	final PushReceiver receiver;
	private final List pushList;

	PushNotifyTask(PushReceiver receiver, List pushList) {
		this.receiver = receiver;
		this.pushList = pushList;
	}

	public void run() {
		if (pushList == null || pushList.size() == 0) {
			return;
		}
		pushinfo topPush = new pushinfo();
		// topPush ends as the last push whose insert succeeded; e.g. for A("x"), B(" "), C("y"), B
		// is skipped and topPush is C, or A if C's insert throws.
		for (Object obj : pushList) {
			final pushinfo p = (pushinfo) obj;
			if (p.info == null || "".equals(p.info.trim())) {
				continue;
			}
			try {
				DatabaseHelper.getInstance().insert(p, "push");
				topPush = p;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (topPush.info == null || "".equals(topPush.info.trim())) {
			return;
		}

		Intent intent;

		Listitem item = new Listitem();
		item.nid = topPush.nid;
		item.title = topPush.info;
		item.getMark();

		// A null, empty or "0" nid means there is no article to open; the activity_init action is
		// used only while ShareApplication.imageLoader is null.
		if (item.nid == null || "".equals(item.nid) || "0".equals(item.nid)) {

			if (ShareApplication.imageLoader == null) {
				intent = new Intent(receiver.context.getResources().getString(
						StringIds.activity_init));
			} else {
				intent = new Intent();
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			intent = new Intent(receiver.context.getResources().getString(
					StringIds.activity_article));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			List<Listitem> list = new ArrayList<Listitem>();
			list.add(item);
			// The one-item list is both cached in ShareApplication and passed as the "items" extra
			// for the article screen.
			ShareApplication.cachedList = list;
			intent.putExtra("items", (Serializable) list);
		}
		if (receiver.notificationManager == null) {
			receiver.notificationManager = (NotificationManager) receiver.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		PushReceiver.showPushNotification(
				"AbsMainActivity",
				10001111,
				DrawableIds.ic_push,
				// 图标
				receiver.context.getResources().getString(
						StringIds.app_name),
				// 标题
				topPush.info,
				// 数据
				intent,
				// 意图
				receiver.context,
				false
		);

	}
}
