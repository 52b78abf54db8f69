package com.ellavel.push;

import com.b.a.a_2;
import com.b.a.af;
import com.b.a.k;
import com.b.a.o;
import com.b.a.u;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

/**
 * MqttConnection连接服务器，进行消息订阅
 */
class MqttConnection implements af {

	/**
	 * MQTT推送客户端
	 */
	a_2 client;
	/**
	 * 推送服务
	 */
	final MPushService service;

	/**
	 * MQTT构造函数
	 * 
	 * @param service
	 *            MPushService
	 * @param hostName
	 *            主机名
	 * @param topicGroupId
	 *            未使用
	 * @throws o
	 */
	public MqttConnection(MPushService service, String hostName,
			String topicGroupId) throws o {
		this.client = null;
		this.service = service;
		String mqttConnSpec = "tcp://" + hostName + "@" + MPushService.port;
		this.client = k.a(mqttConnSpec,
				MPushService.sampleClient);

		// register this client app has being able to receive messages
		client.a(FinalVariable.pid +
				"/" + PerfHelper.getStringData("deviceID"),
				MPushService.autoReconnect,
				MPushService.keepAliveSeconds);

		// register for callbacks
		client.a(this);
		final String deviceTopic = FinalVariable.pid +
				"/" + PerfHelper.getStringData("p_app_setting");
		// The topic is pid plus "/" plus the stored p_app_setting value. The client id registered
		// above uses deviceID instead.
		subscribeTopic(deviceTopic);

		service.log("Connection established to " + hostName + " on topic "
				+ deviceTopic);

		// save start time
		service.startTime = System.currentTimeMillis();
		// Schedule next keep-alive
		service.scheduleKeepAlive();
	}

	/**
	 * subscribe to topic
	 */
	private void subscribeTopic(String topicName) throws o {
		// With no client, or when client.b() is false, this only logs and returns without
		// throwing.
		if (client == null || !client.b()) {
			// quick sanity check - don't try and subscribe if we don't have
			// a connection

			service.log("Connection errorNo connection");
		} else {
			final String userTopic = FinalVariable.pid +
					"/" + PerfHelper.getStringData("deviceID");
			final String[] subTopicList = { topicName };
			client.a(subTopicList, MPushService.retryCounter);
		}
	}

	/**
	 * 发布消息
	 */
	private void publishMessage(String publishTopic, String publishMessage)
			throws o {
		if (client == null || !client.b()) {
			service.log("No connection to public to");
		} else {
			client.a(publishTopic, publishMessage.getBytes(),
					MPushService.connectionCount,
					MPushService.connecting);
		}
	}

	// callbacks from af
	public void a() {
		service.log("Loss of connectionconnection downed");
		service.cancelKeepAlive();
		// Keep-alive is cancelled first, then the service's reference is cleared so a dropped
		// connection is not reused.
		service.mqttClient2 = null;
	}

	/**
	 * 获取消息
	 */
	public void a(String topic, byte[] payload, int qos, boolean retained) {
		// Decodes with the platform default charset.
		String messageBody = new String(payload);
		service.broadcastPushData(messageBody);
		service.log("Got message: " + messageBody);
	}

	/**
	 * disconnect
	 */
	public void disconnect() {
		try {
			service.cancelKeepAlive();
			client.a();
		} catch (u e) {
			// log it - we've done our best to shutdown cleanly
			service.logMessage("MqttException"
					+ (e.getMessage() != null ? e.getMessage() : " NULL"), e);
		}
	}

	/**
	 * 向服务器发送心跳
	 * */
	public void sendKeepAlive() throws o {
		service.log("Sending keep alive");
		// publish to a keep-alive topic
		publishMessage(MPushService.actionPrefix + "/keepalive",
				PerfHelper.getStringData("deviceID"));
	}
}
