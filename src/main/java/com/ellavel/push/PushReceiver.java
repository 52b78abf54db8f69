/*
 * Receives boot, connectivity, local push and action-less broadcasts and turns push data into
 * status-bar notifications. Boot starts the push service. Connectivity changes and action-less
 * intents start a PushFetchThread when the network is up and "p_push_setting" is true. A
 * "push_receiver" broadcast whose JSON matches this app's pid becomes one pushinfo, handed through
 * the Handler to a PushNotifyTask. parsePushList converts a server reply into pushinfo items, and
 * showPushNotification builds and posts the notification.
 */
package com.ellavel.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PushReceiver extends BroadcastReceiver {

	public Context context;

	/**
	 * showPushNotification posts through this static field, so it must be assigned first.
	 */
	public static NotificationManager notificationManager = null;

	/**
	 * Code 0 raises an Exception carrying "msg", and code 2 returns null. Otherwise each "items"
	 * entry maps "aid" to nid, "msg" to info and "id" to pushdate. A missing key also raises an
	 * exception.
	 */
	List parsePushList(String showjson) {
		try {
			JSONObject jobj = new JSONObject(showjson);


			if (jobj.has("code")) {
				int code = jobj.getInt("code");
				if (code == 0) {
					String msg = jobj.getString("msg");
					if (ShareApplication.debugEnabled) {
						System.out.println(msg);
					}
					// Caught below and passed through rethrow, so this checked Exception escapes a
					// method that declares none.
					throw new Exception(msg);
				} else if (code == 2) {

					return null;
				}
			}
			List newpush = new ArrayList();
			PerfHelper.getStringData("last_push_id");
			JSONArray jarr = null;
			jarr = jobj.getJSONArray("items");
			for (int i = 0; i < jarr.length(); i++) {

				JSONObject json = jarr.getJSONObject(i);
				pushinfo pi = new pushinfo();
				pi.nid = json.getString("aid");
				pi.info = json.getString("msg");
				pi.pushdate = json.getString("id");
				newpush.add(pi);
			}
			return newpush;

		} catch (Throwable th) {
			// pass the failure on to the caller unchanged
			throw PushReceiver.<RuntimeException> rethrow(th);
		}
	}

	/**
	 * 推送通知
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void showPushNotification(String tag, int notificationId,
			int iconId, String title, String text,
			PendingIntent pendingIntent, Context incontext, boolean hasSound) {
		// iconId is used as the small icon resource id; tag, notificationId and hasSound are not
		// read.
		int icon = iconId;
		CharSequence tickerText = text;
		CharSequence contentTitle = title;
		CharSequence contentText = text;
		Notification notification = new Notification();
		// From API 16 the notification is built with BigTextStyle so long text can expand; older
		// versions set the icon and ticker directly.
		if (Build.VERSION.SDK_INT >= 16) {
			Notification.BigTextStyle style = new Notification.BigTextStyle(
					new Notification.Builder(incontext).setAutoCancel(true)
							.setContentTitle(contentTitle)
							.setContentText(contentText).setSmallIcon(icon));
			notification = style.bigText(contentText).build();
		} else {
			notification.icon = icon;
			notification.tickerText = tickerText;
		}
		notification.defaults = Notification.DEFAULT_SOUND;

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.setLatestEventInfo(incontext, contentTitle, contentText,
				pendingIntent);
		// The fixed id means each push replaces the one shown before.
		PushReceiver.notificationManager.notify(10001111, notification);
	}

	/**
	 * 推送通知
	 */
	public static void showPushNotification(String tag, int notificationId,
			int iconId, String title, String text, Intent notifyIntent, Context incontext, boolean hasSound) {
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent but replaces its extras
		// with notifyIntent's, so a tap carries the latest push.
		PendingIntent pendingIntent = PendingIntent.getActivity(incontext, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		showPushNotification(tag, notificationId, iconId, title, text, pendingIntent, incontext, hasSound);
	}
	

	public void dispatchPushes(List pushes) {
		// The Handler is bound to the looper of the thread that created this receiver, so
		// PushNotifyTask runs there.
		handler.post(new PushNotifyTask(this, pushes));
	}

	Handler handler = new Handler();

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// The database and preferences are set up before any PerfHelper read below.
		DatabaseHelper.init();
		PerfHelper.getPerferences(this.context);
		if ("android.intent.action.BOOT_COMPLETED".equals(intent
				.getAction())) {
			PushStarter.start(context);
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent
				.getAction())) {
			if (!Utils.isNetworkAvailable(context)) {
				return;
			}
			if (PerfHelper.getBooleanData("p_push_setting")) {
				PushFetchThread pfetch = new PushFetchThread(this);
				pfetch.start();
			}

		} else if ("com.ellavel.push.push_receiver".equals(intent
				.getAction())) {
			if (PerfHelper.getBooleanData("p_push_setting")) {
				try {
					// Pushes whose "pid" differs from FinalVariable.pid are dropped. Here pushdate
					// comes from "pushdate", not from "id" as in parsePushList.
					JSONObject jsonpush = new JSONObject(intent.getStringExtra("pushdata"));
					if (FinalVariable.pid.equals(jsonpush.getString("pid"))) {
						pushinfo pi = new pushinfo();
						pi.info = jsonpush.getString("msg");
						pi.nid = jsonpush.getString("aid");
						pi.pushdate = jsonpush.getString("pushdate");
						List pushlist = new ArrayList();
						pushlist.add(pi);
						dispatchPushes(pushlist);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// An intent with no action is handled like a connectivity change.
			if (intent.getAction() == null) {
				if (!Utils.isNetworkAvailable(context)) {
					return;
				}
				if (PerfHelper.getBooleanData("p_push_setting")) {
					PushFetchThread pushfetch = new PushFetchThread(this);
					pushfetch.start();
				}

			}
		}

	}

	/**
	 * The cast to T is erased, so any Throwable is thrown unwrapped; the return type lets callers
	 * write "throw rethrow(th)".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
