package com.ellavel.xmzk.fragment;

/**
 * Shows the cache size, recalculated through the fragment's handler, after clearing.
 */
class ResetCacheSizeRunnable implements Runnable {
    ResetCacheSizeRunnable(com.ellavel.xmzk.fragment.ClearCacheThread clearcachethread){
        super();
        thread = clearcachethread;
    }
    final ClearCacheThread thread;

    public void run(){
        thread.listener.fragment.handler.sendEmptyMessage(0);
    }
}
