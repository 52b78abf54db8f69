package com.ellavel.xmzk.fragment;

/**
 * Resets the cache size label to "0kb" after clearing.
 */
class ResetCacheSizeRunnable implements Runnable {
    ResetCacheSizeRunnable(com.ellavel.xmzk.fragment.ClearCacheThread clearcachethread){
        super();
        outer = clearcachethread;
    }
    final ClearCacheThread outer;

    public void run(){
        outer.outer.fragment.clearSizeView.setText("0kb");
    }
}
