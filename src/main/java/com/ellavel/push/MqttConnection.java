package com.ellavel.push;

import com.utils.FinalVariable;
import com.utils.PerfHelper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MqttConnection连接服务器，进行消息订阅
 */
class MqttConnection implements MqttCallback {

	/**
	 * MQTT推送客户端
	 */
	MqttClient client;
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
	 * @throws MqttException
	 */
	public MqttConnection(MPushService service, String hostName,
			String topicGroupId) throws MqttException {
		this.client = null;
		this.service = service;
		String mqttConnSpec = "tcp://" + hostName + ":" + MPushService.port;
		this.client = new MqttClient(mqttConnSpec, FinalVariable.pid +
				"/" + PerfHelper.getStringData("deviceID"),
				MPushService.persistence);

		// register this client app has being able to receive messages
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(MPushService.cleanSession);
		options.setKeepAliveInterval(MPushService.keepAliveSeconds);
		client.connect(options);

		// register for callbacks
		client.setCallback(this);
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
	private void subscribeTopic(String topicName) throws MqttException {
		// With no client, or when client.isConnected() is false, this only logs and returns without
		// throwing.
		if (client == null || !client.isConnected()) {
			// quick sanity check - don't try and subscribe if we don't have
			// a connection

			service.log("Connection errorNo connection");
		} else {
			final String userTopic = FinalVariable.pid +
					"/" + PerfHelper.getStringData("deviceID");
			final String[] subTopicList = { topicName };
			client.subscribe(subTopicList, MPushService.subscribeQos);
		}
	}

	/**
	 * 发布消息
	 */
	private void publishMessage(String publishTopic, String publishMessage)
			throws MqttException {
		if (client == null || !client.isConnected()) {
			service.log("No connection to public to");
		} else {
			client.publish(publishTopic, publishMessage.getBytes(),
					MPushService.publishQos,
					MPushService.publishRetained);
		}
	}

	// callbacks from MqttCallback
	public void connectionLost(Throwable cause) {
		service.log("Loss of connectionconnection downed");
		service.cancelKeepAlive();
		// Keep-alive is cancelled first, then the service's reference is cleared so a dropped
		// connection is not reused.
		service.mqttConnection = null;
	}

	/**
	 * 获取消息
	 */
	public void messageArrived(String topic, MqttMessage message) {
		// Decodes with the platform default charset.
		String messageBody = new String(message.getPayload());
		service.broadcastPushData(messageBody);
		service.log("Got message: " + messageBody);
	}

	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	/**
	 * disconnect
	 */
	public void disconnect() {
		try {
			service.cancelKeepAlive();
			if (client.isConnected()) {
				client.disconnect();
			}
			client.close();
		} catch (MqttException e) {
			// log it - we've done our best to shutdown cleanly
			service.logMessage("MqttException"
					+ (e.getMessage() != null ? e.getMessage() : " NULL"), e);
		}
	}

	/**
	 * 向服务器发送心跳
	 * */
	public void sendKeepAlive() throws MqttException {
		service.log("Sending keep alive");
		// publish to a keep-alive topic
		publishMessage(MPushService.actionPrefix + "/keepalive",
				PerfHelper.getStringData("deviceID"));
	}
}
