package com.ellavel.xmzk.fragment;

/**
 * Shows the cache size, recalculated through the fragment's handler, after clearing.
 */
class ResetCacheSizeRunnable implements Runnable {
    ResetCacheSizeRunnable(com.ellavel.xmzk.fragment.ClearCacheThread clearcachethread){
        super();
        outer = clearcachethread;
    }
    final ClearCacheThread outer;

    public void run(){
        outer.outer.fragment.handler.sendEmptyMessage(0);
    }
}
