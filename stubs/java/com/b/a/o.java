// Replacement for the obfuscated MQTT client library com.b.a (stand-in, work handed on to Eclipse
// Paho): o is its checked MQTT exception.
package com.b.a;

public class o extends Exception {
	public o(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
