// Replacement for the obfuscated MQTT client library com.b.a (stand-in over Eclipse Paho): u is the
// exception of disconnect (a_2.a()).
package com.b.a;

public class u extends o {
	public u(Throwable cause) {
		super(cause);
	}
}
