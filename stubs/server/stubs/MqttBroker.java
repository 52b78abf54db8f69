// Stand-in for the push server's MQTT broker: a real broker (Moquette, test class path) started
// in-process on 127.0.0.1:1883 for tests and runs (R.string.push_server points the app here).
package stubs;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class MqttBroker {
	/** Starts the broker once per JVM (shared across Robolectric sandboxes); later calls do nothing. */
	public static synchronized void start() throws IOException {
		synchronized (StubServer.shared()) {
			if (StubServer.shared().containsKey("broker")) {
				return;
			}
			Properties config = new Properties();
			config.setProperty("host", "127.0.0.1");
			config.setProperty("port", "1883");
			config.setProperty("websocket_port", "disabled");
			config.setProperty("persistence_enabled", "false");
			config.setProperty("allow_anonymous", "true");
			Server broker = new Server();
			broker.startServer(new MemoryConfig(config));
			StubServer.shared().put("broker", broker);
		}
	}

	/** Publishes a message as the push server would (through a client of its own). */
	public static void publish(String topic, String payload) throws MqttException {
		MqttClient client = new MqttClient("tcp://127.0.0.1:1883", "stubs-push", new MemoryPersistence());
		client.connect();
		client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 0, false);
		client.disconnect();
		client.close();
	}
}
