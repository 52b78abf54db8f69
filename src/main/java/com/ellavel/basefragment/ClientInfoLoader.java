/*
 * Registers the device off the UI thread, then sends the fragment's handler 1001 on success or
 * 1004 on any exception.
 */
package com.ellavel.basefragment;

import com.ellavel.dao.ClientInfo;

class ClientInfoLoader implements Runnable {
	final AraticleFragment fragment;

	ClientInfoLoader(final AraticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			ClientInfo.registerDevice();
			fragment.handler.sendEmptyMessage(1001);
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(1004);
			e.printStackTrace();
		}
	}
}
