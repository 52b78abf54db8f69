/*
 * Sends the collected time records to the statistics endpoint on a new UploadThread, which reports
 * the outcome to the given handler.
 */
package com.ellavel.apptime;

import android.os.Handler;

import com.ellavel.app.ShareApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/***
 * 时长统计:上传
 * 
 */
public class StatisticsUploader {

    static String uploadUrl = "http://dbms.example/api/dbms2.php";
    /*
     * 上传信息 时长信息
     */
    public static void upload(JSONArray msgs, Handler h) {
        if(ShareApplication.debugEnabled){
            System.out.println("----:" + msgs);
        }
        // A null batch returns before any thread starts, so the handler gets no message.
        if (msgs == null)
            return;
        List params;
        params = new ArrayList();
        params.add(new BasicNameValuePair("action",
                "appdata_collection"));
        // All records travel as one JSON string in the data field.
        params.add(new BasicNameValuePair("data", msgs.toString()));
        Thread thread = new UploadThread(params, h);
        thread.start();
    }
}
