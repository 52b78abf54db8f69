package com.ellavel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
	final MPushService service;

	ConnectivityReceiver(MPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo networkInfo = intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		// A missing network-info extra counts as disconnected.
		boolean hasConnectivity = (networkInfo != null && networkInfo
				.isConnected()) ? true : false;

		service.log("Connectivity changed: connected=" + hasConnectivity);
		// The sticky state delivered at registration is the one start() is already connecting in.
		if (isInitialStickyBroadcast()) {
			return;
		}
		if (hasConnectivity) {
			service.reconnect();
		} else if (service.mqttConnection != null) {

			// We have lost connectivity, disconnect the Mqtt
			// connection now without sending a disconnect
			service.mqttConnection.disconnect();
			service.cancelReconnect();
			service.mqttConnection = null;
		}
	}
}
