package com.ellavel.xmzk.fragment;

import com.ellavel.basefragment.AdLoadTask;

/**
 * A new AdLoadTask is created for every run, never reused.
 */
class HomeListLoadRunnable implements Runnable {
	final HomeListFragment fragment;
	HomeListLoadRunnable(HomeListFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		new AdLoadTask(fragment).execute();
	}

}
