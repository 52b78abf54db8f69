/*
 * Reacts to upload results. Message 1, which UploadThread sends when the server answers with code
 * 1, clears the stored time records; every other message is ignored.
 */
package com.ellavel.apptime;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.DatabaseHelper;

class StatisticsHandler extends Handler {

    final AppTimeStatisticsService service;

    StatisticsHandler(AppTimeStatisticsService service) {
        this.service =  service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            try {
                DatabaseHelper.getInstance().clearTimeRecords();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }
}
