/*
 * Implements X509TrustManager and keeps the TrustAllHttpClient passed to its constructor in the
 * package-visible final field owner.
 */
package com.ellavel.dao;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final TrustAllHttpClient owner;

	TrustAllManager(TrustAllHttpClient client) {
		this.owner = client;
	}

	public void checkClientTrusted(X509Certificate[] certificates, String authType) {
	}

	public void checkServerTrusted(
			X509Certificate[] certificates,
			String authType) {
	}

	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
