/*
 * Makes one connection attempt to the push server on its own thread: it stamps the service's start
 * time, builds an MqttConnection for the push_server string and the topic id, and on MqttException
 * logs the message and, only while the network is connected, schedules a reconnect from that start
 * time.
 */
package com.ellavel.push;

import com.ellavel.dao.StringIds;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * 连接线程
 */
class ConnectThread extends Thread {

	private final String topicId;

	@Override
	public void run() {
		// The attempt's start time, which scheduleReconnect compares with the retry interval.
		service.startTime = System.currentTimeMillis();
		try {
			service.mqttConnection = new MqttConnection(service, service.getString(StringIds.push_server),
					topicId);
		} catch (MqttException e) {
			// Schedule reconnect
			e.printStackTrace();
			service.log("MqttException: "
					+ (e.getMessage() != null ? e.getMessage() : "NULL"));

			if (service.isNetworkConnected()) {
				service.scheduleReconnect(service.startTime);
			}
		}

		// Reached after success and after a caught MqttException alike, so the service is marked
		// started even when only a reconnect is pending.
		service.setStarted(true);
	}

	ConnectThread(MPushService service, String topicId) {
		this.service = service;
		this.topicId = topicId;
	}

	final MPushService service;
}
