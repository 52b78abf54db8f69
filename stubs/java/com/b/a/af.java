// Replacement for the obfuscated MQTT client library com.b.a (stand-in over Eclipse Paho): af is the
// callback the app registers with a_2.a(af).
package com.b.a;

public interface af {
	/** The connection to the broker was lost. */
	void a();

	/** A message arrived on a subscribed topic. */
	void a(String topic, byte[] payload, int qos, boolean retained);
}
