/*
 * Runs on the main handler once the ad page's delay has passed, and moves the app on from the ad.
 * Users with no saved p_user_setting go through initDataUserInfo; all others go through
 * begin_StartActivity.
 */
package com.ellavel.ad;

import android.webkit.WebView;

import com.ellavel.baseui.BaseInitAcitvity;
import com.utils.PerfHelper;

class AdPageFinishedTask implements Runnable {
    final AdWebViewClient client;
    private final WebView view;

    AdPageFinishedTask(AdWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void run() {
        this.client.loader.showing = false;
        // The WebView's context must be a BaseInitAcitvity, or this cast throws.
        BaseInitAcitvity context = (BaseInitAcitvity) this.view.getContext();
        if("".equals(PerfHelper.getStringData("p_user_setting"))){//第一次启动
        	context.initDataUserInfo();
        }else{
        	context.begin_StartActivity();
        }
        this.client.loader.showing = true;
    }
}
