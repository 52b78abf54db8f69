/*
 * Robolectric tests of push notifications, arriving from two sources: MQTT messages through
 * MPushService, and a pull triggered by connectivity broadcasts. Each test enables push, then
 * waits for the service or notifications by polling the main looper. It checks that the
 * notification opens the right article and that the article screen loads that article's URL. Other
 * tests cover a single connection for a recovered service, keep-alive scheduling and publishing,
 * and reconnecting after the network returns.
 */
package com.ellavel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.ellavel.TestSupport;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.AnimArticleActivity;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.MqttBroker;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Robolectric gives each test its own application, so this field and the notification shadow
	 * are taken fresh per test.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	ShadowNotificationManager nm;

	@Before
	public void setUp() {
		TestSupport.settle();
		// The receiver caches the manager in a static field. Clearing it stops the receiver using
		// one from an earlier test's application.
		PushReceiver.notificationManager = null;
		nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		PerfHelper.setInfo("p_push_setting", true);
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * The helper runs up to 200 rounds of idling the main looper and sleeping 50 ms (about 10 s).
	 * It then checks the condition once more, so a timeout fails the test.
	 */
	void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	// 通知显示text，点开为该文章，载入其文章网址
	void assertOpensArticle(String text, String aid) throws Exception {
		// Push notifications are expected under the fixed id 10001111.
		Notification n = nm.getNotification(10001111);
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The intent saved in the notification's PendingIntent must resolve to the article
		// activity. Its "items" extra must be a list whose first item carries the article id.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("com.ellavel.xmzk.ui.AnimArticleActivity",
				app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		assertEquals(aid, ((Listitem) ((List) open.getSerializableExtra("items")).get(0)).nid);
		// Opening the article with that intent makes its WebView, tagged "0_wb", load a URL that
		// starts with article_url, then the id, then "&".
		AnimArticleActivity a = Robolectric.buildActivity(AnimArticleActivity.class, open).setup().get();
		WebView web = (WebView) a.getWindow().getDecorView().findViewWithTag("0_wb");
		await(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(app.getString(R.string.article_url) + aid + "&"));
	}

	@Test
	public void brokerMessageForThisAppIsShownAndOthersIgnored() throws Exception {
		MqttBroker.start();
		PerfHelper.setInfo("deviceID", "dev1");
		final ServiceController<MPushService> c = Robolectric.buildService(MPushService.class,
				new Intent(MPushService.actionPrefix + ".START")).create().startCommand(0, 1);
		// The connection field is set once the service has connected to the broker, so publishing
		// before then could be missed.
		await(() -> c.get().mqttConnection != null);
		String topic = FinalVariable.pid + "/";
		// A message whose pid is not this app's must produce neither a notification nor a stored
		// row.
		MqttBroker.publish(topic, "{\"pid\":\"other\",\"msg\":\"别的应用\",\"aid\":\"7\",\"pushdate\":\"1\"}");
		MqttBroker.publish(topic, "{\"pid\":\"" + FinalVariable.pid + "\",\"msg\":\"新文章\",\"aid\":\"1001\",\"pushdate\":\"2\"}");
		await(() -> nm.size() > 0);
		assertOpensArticle("新文章", "1001");
		// Only the matching message is stored in the push table.
		assertEquals(1, DatabaseHelper.getInstance().count("push", null));
		c.destroy();
	}

	@Test
	public void pullShowsNothingFirstThenTheNewestNewMessage() throws Exception {
		StubServer.start();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// The first connectivity broadcast triggers a pull. On the first pull the app only sets
		// is_not_first_push and shows nothing.
		app.sendBroadcast(change);
		await(() -> PerfHelper.getBooleanData("is_not_first_push"));
		assertEquals(0, nm.size());
		StubServer.addPush("1002", "较早的消息");
		StubServer.addPush("1003", "最新消息");
		app.sendBroadcast(change);
		await(() -> nm.size() > 0);
		// After two new pushes, a single notification is shown for the newest one (1003), while
		// both are stored.
		assertOpensArticle("最新消息", "1003");
		assertEquals(2, DatabaseHelper.getInstance().count("push", null));
	}

	// 恢复的服务还在连接时又收到启动：只连一次，网络监听只注册一次
	@Test
	public void startWhileARecoveredServiceConnectsConnectsOnce() throws Exception {
		MqttBroker.start();
		PerfHelper.setInfo("deviceID", "dev3");
		// Marking the service as already started makes this start behave like a recovered service
		// that is still connecting.
		PerfHelper.setInfo("isStarted", true);
		final ServiceController<MPushService> c = Robolectric.buildService(MPushService.class,
				new Intent(MPushService.actionPrefix + ".START")).create().startCommand(0, 1);
		TestSupport.settle(); // the connect thread has run
		int receivers = 0;
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			receivers += w.broadcastReceiver instanceof ConnectivityReceiver ? 1 : 0;
		}
		// The START intent and the recovery path together must register exactly one
		// ConnectivityReceiver.
		assertEquals(1, receivers);
		c.destroy();
	}

	/**
	 * Builds a connectivity broadcast carrying a Wi-Fi NetworkInfo that is either connected or
	 * disconnected.
	 */
	Intent connectivity(boolean connected) {
		return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, connected,
						connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	// 心跳每28分钟发往 tokudu/keepalive；断网断开连接，网络恢复后重连
	@Test
	public void keepAliveIsSentAndTheConnectionComesBackWithTheNetwork() throws Exception {
		MqttBroker.start();
		PerfHelper.setInfo("deviceID", "dev2");
		final ServiceController<MPushService> c = Robolectric.buildService(MPushService.class,
				new Intent(MPushService.actionPrefix + ".START")).create().startCommand(0, 1);
		await(() -> c.get().mqttConnection != null && PerfHelper.getBooleanData("isStarted"));
		boolean scheduled = false;
		for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// 1680000 ms is 28 × 60 000 ms, the keep-alive interval.
			scheduled |= a.interval == 1680000L;
		}
		assertTrue(scheduled);
		final List<String> beats = new ArrayList<>();
		// A second client on the local broker subscribes to the keep-alive topic, so the service's
		// beat can be observed; its payload is the device id.
		MqttClient server = new MqttClient("tcp://127.0.0.1:1883", "keepalive-watch", new MemoryPersistence());
		server.connect();
		server.subscribe(MPushService.actionPrefix + "/keepalive", (topic, m) -> beats.add(new String(m.getPayload())));
		// A KEEP_ALIVE intent with start id 2 makes the service send one beat straight away.
		c.withIntent(new Intent(MPushService.actionPrefix + ".KEEP_ALIVE")).startCommand(0, 2);
		await(() -> beats.contains("dev2"));
		server.disconnect();
		server.close();

		app.sendBroadcast(connectivity(false));
		// Losing the network must drop the connection, and getting it back must create a new one.
		await(() -> c.get().mqttConnection == null);
		app.sendBroadcast(connectivity(true));
		await(() -> c.get().mqttConnection != null);
		// A message published after reconnecting proves the new connection delivers notifications.
		MqttBroker.publish(FinalVariable.pid + "/", "{\"pid\":\"" + FinalVariable.pid + "\",\"msg\":\"重连后\",\"aid\":\"1004\",\"pushdate\":\"3\"}");
		await(() -> nm.size() > 0);
		assertOpensArticle("重连后", "1004");
		c.destroy();
	}
}
