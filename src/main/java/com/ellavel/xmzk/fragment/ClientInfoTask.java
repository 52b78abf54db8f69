/*
 * Runnable that registers the device through ClientInfo and reports the outcome to the article
 * fragment's loadHandler: it sends message 1001 on success and 1004 if registration throws any
 * exception.
 */
package com.ellavel.xmzk.fragment;

import com.ellavel.dao.ClientInfo;

class ClientInfoTask implements Runnable {
    ClientInfoTask(AraticleFragment araticleFragment){
        super();
        fragment = araticleFragment;
    }
     final AraticleFragment fragment;
    public void run(){
        try {
            ClientInfo.registerDevice();
            fragment.loadHandler.sendEmptyMessage(1001);
        }
        catch(Exception e) {
            fragment.loadHandler.sendEmptyMessage(1004);
            e.printStackTrace();
        }
    }
}
