// Replacement for the obfuscated MQTT client library com.b.a (stand-in): a_2 is the client, handing
// each call on to an Eclipse Paho MqttClient.
package com.b.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class a_2 {
	private final String serverUri;
	private MqttClient client;

	a_2(String serverUri) {
		this.serverUri = serverUri;
	}

	/** Connects with the given client id, clean-session flag and keep-alive in seconds. */
	public void a(String clientId, boolean cleanStart, short keepAlive) throws o {
		try {
			client = new MqttClient(serverUri, clientId, new MemoryPersistence());
			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(cleanStart);
			options.setKeepAliveInterval(keepAlive);
			client.connect(options);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	/** Registers the callback for lost connections and arriving messages. */
	public void a(final af handler) {
		client.setCallback(new MqttCallback() {
			public void connectionLost(Throwable cause) {
				handler.a();
			}

			public void messageArrived(String topic, MqttMessage message) {
				handler.a(topic, message.getPayload(), message.getQos(), message.isRetained());
			}

			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
	}

	/** Whether the client is connected. */
	public boolean b() {
		return client != null && client.isConnected();
	}

	/** Subscribes to the topics, each with its qos. */
	public void a(String[] topics, int[] qos) throws o {
		try {
			client.subscribe(topics, qos);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	/** Publishes a message. */
	public void a(String topic, byte[] payload, int qos, boolean retained) throws o {
		try {
			client.publish(topic, payload, qos, retained);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	/** Disconnects and releases the client. */
	public void a() throws u {
		try {
			if (client.isConnected()) {
				client.disconnect();
			}
			client.close();
		} catch (MqttException e) {
			throw new u(e);
		}
	}
}
