/*
 * Asks for a short URL for an article id on its own thread and reports to the handler: message
 * 10014 with the short URL when the code is "1", and 10002 with a failure text otherwise.
 */
package com.ellavel.data;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.TrustAllHttpClient;

import java.util.List;

import org.json.JSONObject;

class ShortUrlThread extends Thread {
    
    private final List params;
    private final Handler handler;
    
    ShortUrlThread(List params, Handler h) {
        this.params = params;
        this.handler = h;
    }
    
    @Override
    public void run() {
        Message msg = new Message();
        try {
            String s = TrustAllHttpClient.httpPost("http://push.example/wb/api_v2.php", this.params);
            JSONObject jo = new JSONObject(s);
            String code = jo.getString("code");
            if (code.equals("1")) {
                s = jo.getString("shorturl");
                msg.what = 10014;
            } else {
                // The failure text has the server's msg appended; if msg is missing, this throws
                // and the catch sends the plain failure text instead.
                s = "短链接获取失败," + jo.getString("msg");
                msg.what = 10002;
            }
            msg.obj = s;
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            msg.what = 10002;
            msg.obj = "短链接获取失败";
            this.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
