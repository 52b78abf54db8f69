/*
 * Posts the statistics parameters off the main thread and reports the result to the handler:
 * message 1 when the reply's code is "1", and message 0 otherwise.
 */
package com.ellavel.apptime;

import android.os.Handler;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.TrustAllHttpClient;

import java.util.List;

import org.json.JSONObject;

class UploadThread extends Thread {
    private final List params;
    private final Handler handler;

    UploadThread(List params, Handler h) {
        this.params = params;
        this.handler = h;
    }

    @Override
    public void run() {
        try {
            String result = TrustAllHttpClient.httpPost(
                    StatisticsUploader.uploadUrl, this.params);
            if (ShareApplication.debugEnabled) {
                System.out.println("-fanhui--:" + result);
            }
            // A reply that is not JSON, or that has no code, throws and lands in the catch, which
            // also sends 0; so the handler gets exactly one message per run.
            JSONObject dataJson = new JSONObject(result);
            if (dataJson.getString("code").equals("1")) {
                this.handler.sendEmptyMessage(1);
            } else {
                this.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            this.handler.sendEmptyMessage(0);
        }
    }
}
