// Replacement for the obfuscated MQTT client library com.b.a (stand-in over Eclipse Paho): t is the
// message store handed to k.a; null (as the app passes) keeps messages in memory.
package com.b.a;

public interface t {
}
