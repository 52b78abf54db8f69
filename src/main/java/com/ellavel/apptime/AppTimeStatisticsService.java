/*
 * Records how long the app runs, as a background service. onStart writes a start row through
 * TimeRecord, and onDestroy stamps that row's end time. Meanwhile a daemon Timer runs
 * StatisticsTask every five minutes. StatisticsHandler, held in handler, clears the stored time
 * records when it receives message 1.
 */
package com.ellavel.apptime;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ellavel.dao.DatabaseHelper;

import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;

/***
 * 
 * 统计时长后台服务
 * 
 */
public class AppTimeStatisticsService extends Service {

    private boolean running = true;
    Handler handler = new StatisticsHandler(this);

    public Date startTime;
    public TimeRecord record;

    /*
     * 加载保存时间
     */
    public JSONArray loadRecords() {
        JSONArray ja = null;
        try {
            // Returns null when the database read fails, and StatisticsUploader.upload treats null
            // as nothing to send.
            ja = DatabaseHelper.getInstance().getTimeRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ja;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 每5分钟执行一次
        StatisticsTask task = new StatisticsTask(this);
        Timer timer = new Timer(true);
        // A daemon timer, so it does not keep the process alive; the first run comes after 1 ms.
        timer.schedule(task, 1, 1000 * 60 * 5);
    }

    @Override
    public void onDestroy() {
        // Needs onStart to have run first; otherwise record is null.
        record.saveEnd(startTime, new Date(),
                String.valueOf(0));
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        startTime = new Date();
        record = new TimeRecord(
                startTime, "app", String.valueOf(0),"0");
        super.onStart(intent, startid);
    }
}
