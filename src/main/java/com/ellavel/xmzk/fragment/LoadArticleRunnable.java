/*
 * Registers the device, then tells the handler to load the page with 1001. Any exception sends
 * 1004, which shows the error toast.
 */
package com.ellavel.xmzk.fragment;

import com.ellavel.dao.ClientInfo;

class LoadArticleRunnable implements Runnable {
	final GuanlianAraticleFragment fragment;
	LoadArticleRunnable(GuanlianAraticleFragment fragment){
		this.fragment=fragment;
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
