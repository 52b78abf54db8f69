// Replacement for the obfuscated MQTT client library com.b.a (stand-in over Eclipse Paho): k makes a
// client for a connection spec "tcp://host@port".
package com.b.a;

public class k {
	public static a_2 a(String connSpec, t persistence) throws o {
		return new a_2(connSpec.replace('@', ':'));
	}
}
