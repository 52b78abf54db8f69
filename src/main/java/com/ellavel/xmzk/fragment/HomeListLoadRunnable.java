package com.ellavel.xmzk.fragment;

import com.ellavel.basefragment.AdLoadTask;
import com.ellavel.basefragment.BaseHomeFragment;

/**
 * Each run creates a fresh AdLoadTask for the home fragment and executes it.
 */
class HomeListLoadRunnable implements Runnable {
	final BaseHomeFragment fragment;
	HomeListLoadRunnable(BaseHomeFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		new AdLoadTask(fragment).execute();
	}

}
