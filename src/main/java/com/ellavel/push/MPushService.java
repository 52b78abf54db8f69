package com.ellavel.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.StringIds;
import com.utils.PerfHelper;

import java.io.IOException;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Keeps a push connection alive through keep-alive and reconnect alarms; the started state is also
 * persisted under "isStarted" so a recreated service can resume.
 */
public class MPushService extends Service {
	static int port = 1883;
	static MqttClientPersistence persistence = null;
	static boolean cleanSession = true;
	static short keepAliveSeconds = 15 * 60;
	static int[] subscribeQos = new int[1];
	static int publishQos = 0;

	static boolean publishRetained = false;

	/**
	 * The action strings below are built from this prefix at class load, so reassigning it later
	 * does not change them.
	 */
	public static String actionPrefix = "tokudu";
	private static final String startAction = actionPrefix
			+ ".START";
	private static final String stopAction = actionPrefix + ".STOP";
	private static final String keepAliveAction = actionPrefix
			+ ".KEEP_ALIVE";
	private static final String reconnectAction = actionPrefix
			+ ".RECONNECT";

	public static String appTag = "Tokudu";
	private boolean started;
	private ConnectivityManager connectivityManager;
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	private NotificationManager notificationManager;

	MqttConnection mqttConnection;

	private PushLog logWriter;

	public static void startPushService(Context context) {
		PushStarter.start(context);
	}

	void log(String message) {
		logMessage(message, null);
	}

	/**
	 * Sends a development mode message to LogCat and the internal log
	 * 
	 * @param message
	 *            the text to log
	 * @param exception
	 *            an exception to log (may be null)
	 */
	final void logMessage(String message, Throwable exception) {
		if (ShareApplication.debugEnabled) {
			if (exception != null) {
				Log.e("EllavelPushService", message, exception);
			} else {
				Log.i("EllavelPushService", message);
			}
		}

		// Log file failures are ignored so logging never interrupts the service.
		if (logWriter != null) {
			try {
				logWriter.println(message);
			} catch (IOException e) {
				// intentionally doesn't stop the broadcast thing
			}
		}
	}

	private boolean wasStarted() {
		return PerfHelper.getBooleanData("isStarted");
	}

	/**
	 * The persisted flag is what recoverCrashedService reads after the process is recreated.
	 */
	void setStarted(boolean started) {
		PerfHelper.setInfo("isStarted", started);
		this.started = started;
	}

	/**
	 * A new instance starts with started false, so start() proceeds; leftover keep-alive alarms
	 * are cancelled first.
	 */
	private void recoverCrashedService() {
		if (wasStarted()) {
			log("Handling crashed service...");
			cancelKeepAlive();
			start();
		}
	}

	final void broadcastPushData(String pushdata) {
		Intent pintent = new Intent(getResources().getString(
				StringIds.push_receiver));
		pintent.setPackage(getPackageName());
		pintent.putExtra("pushdata", pushdata);
		sendBroadcast(pintent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	long startTime;

	@Override
	public void onCreate() {
		super.onCreate();
		log("Creating service");
		startTime = System.currentTimeMillis();

		// Open log writer
		try {
			logWriter = new PushLog();
			if (ShareApplication.debugEnabled) {
				Log.i("EllavelPushService",
						"Opened log at " + logWriter.getPath());
			}
		} catch (IOException e) {
			Log.e("EllavelPushService", "Failed to open log", e);
		}

		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		recoverCrashedService();
	}

	@Override
	public void onDestroy() {
		log("Service destroyed (started=" + started + ")");
		// Requests the service again even while it is being destroyed.
		MPushService.startPushService(getApplicationContext());

		if (started) {
			stopConnection();
		}

		// Close the log writer, if any
		try {
			if (logWriter != null)
				logWriter.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		log("Service started with intent=" + intent);
		// Null intents and unknown actions are ignored.
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals(stopAction)) {
				stopConnection();
				stopSelf();
			} else if (intent.getAction().equals(startAction)) {
				start();
			} else if (intent.getAction().equals(keepAliveAction)) {
				sendKeepAlive();
			} else if (intent.getAction().equals(reconnectAction)
					&& isNetworkConnected()) {
				reconnect();
			}
		}
	}

	/**
	 * Determines whether there is an active Internet connection.
	 * 
	 * @return whether there is a network connection
	 */
	final boolean isNetworkConnected() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		return info.isConnected();
	}

	private synchronized void start() {
		log("Starting service...");

		// started is set here, through setStarted, so a second start before the connect thread runs
		// returns.
		if (started) {
			if (ShareApplication.debugEnabled)
				Log.w("EllavelPushService",
						"Attempt to start connection that is already active");
			return;
		}

		setStarted(true);
		connect();
		// The receiver is registered only on this path and unregistered in stopConnection; the two
		// must stay paired.
		registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private synchronized void connect() {
		log("Connecting...");
		String deviceId = PerfHelper.getStringData("deviceID");
		// Without a stored device ID no connection thread starts and nothing here retries.
		if (deviceId == null) {
			log("Device ID not found.");
		} else {
			new ConnectThread(this, deviceId).start();
		}
	}

	/**
	 * Schedules repeating keep-alive alarms, every 28 minutes.
	 */
	final void scheduleKeepAlive() {
		Intent intent = new Intent();
		intent.setClass(this, MPushService.class);
		intent.setAction(keepAliveAction);
		// 1,680,000 ms is 28 minutes; the first alarm fires one interval from now. cancelKeepAlive
		// must build an equal intent.
		PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ 1680000L, 1680000L, pi);
	}

	/**
	 * Cancels the existing keep-alive, if any.
	 */
	final void cancelKeepAlive() {
		Intent intent = new Intent();
		intent.setClass(this, MPushService.class);
		intent.setAction(keepAliveAction);
		// Same class and action as scheduleKeepAlive, so the PendingIntent matches and the cancel
		// takes effect.
		PendingIntent pIntent = PendingIntent.getService(this, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pIntent);
	}

	/**
	 * Sends a Keep Alive message to the server.
	 */
	private synchronized void sendKeepAlive() {
		try {
			// Send keep alive message to the server
			if (started && mqttConnection != null) {
				mqttConnection.sendKeepAlive();
			}
		} catch (MqttException e) {
			// Got exception, drop the connection
			logMessage("MqttException: "
					+ (e.getMessage() != null ? e.getMessage() : "NULL"), e);
			// Clearing the client lets reconnect() see null and connect again.
			mqttConnection.disconnect();
			mqttConnection = null;

			cancelReconnect();

		}
	}

	/**
	 * Cancels the existing refresh, if any.
	 */
	public void cancelReconnect() {
		Intent intent = new Intent();
		intent.setClass(MPushService.this, MPushService.class);
		intent.setAction(reconnectAction);
		PendingIntent pi = PendingIntent
				.getService(MPushService.this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
	}

	/**
	 * Performs a reconnect, if we aren't currently connected.
	 */
	final synchronized void reconnect() {
		// 直接重新连
		if (started == true && mqttConnection == null) {
			log("Reconnecting...");
			connect();
		}

	}

	/**
	 * Schedules a reconnect based on the starting time. The delay starts at
	 * 10s; if the last attempt was started within the current retry interval,
	 * the interval is multiplied by four, up to a limit of 30 minutes.
	 * 
	 * @param start
	 *            the starting time for the reconnect
	 */
	public void scheduleReconnect(long start) {
		// the initial delay and max delay are in milliseconds
		int INITIAL_RETRY_INTERVAL = 1000 * 10;
		int MAXIMUM_RETRY_INTERVAL = 1000 * 60 * 30;
		long nextRetryInterval = INITIAL_RETRY_INTERVAL;
		// "retryInterval" persists across attempts; 0 means unset. Quick failures go 10 s, 40 s,
		// 160 s, 640 s, then cap at 1,800,000 ms. Once an attempt outlasts the stored interval,
		// the delay resets to 10 s.
		long interval = PerfHelper.getLongData("retryInterval");
		if (interval == 0) {
			interval = INITIAL_RETRY_INTERVAL;
		}
		long now = System.currentTimeMillis();
		if (now - start < interval) {
			nextRetryInterval = Math.min(interval * 4, MAXIMUM_RETRY_INTERVAL);
		}

		log("Rescheduling connection in " + nextRetryInterval + "ms.");

		// Update parameters for the succeeding connection retries
		PerfHelper.setInfo("retryInterval", nextRetryInterval);

		// Schedule a new reconnection
		Intent intent = new Intent();
		intent.setClass(MPushService.this, MPushService.class);
		intent.setAction(reconnectAction);
		PendingIntent pi = PendingIntent.getService(MPushService.this, 0,
				intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// A one-shot alarm; the same reconnect intent lets cancelReconnect match it.
		am.set(AlarmManager.RTC_WAKEUP, nextRetryInterval + now, pi);
	}

	private synchronized void stopConnection() {
		// The early return also keeps unregisterReceiver from running without a prior
		// registration.
		if (!started) {
			if (ShareApplication.debugEnabled)
				Log.w("EllavelPushService",
						"Attempt to stop connection not active.");
			return;
		}

		setStarted(false);
		unregisterReceiver(connectivityReceiver);
		cancelReconnect();

		if (mqttConnection != null) {
			mqttConnection.disconnect();
			mqttConnection = null;
		}
	}

}
