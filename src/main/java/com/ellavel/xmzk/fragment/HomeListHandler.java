/*
 * Applies the home style on any message, whatever its code or payload.
 */
package com.ellavel.xmzk.fragment;

import android.os.Handler;
import android.os.Message;

class HomeListHandler extends Handler {
	final HomeListFragment fragment;
	HomeListHandler(HomeListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.applyHomeStyle();
	}

}
