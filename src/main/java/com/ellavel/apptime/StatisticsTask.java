/*
 * Each timer run reads the service's stored records and passes them to StatisticsUploader.upload,
 * together with the service's handler, all on the timer's thread.
 */
package com.ellavel.apptime;

import java.util.TimerTask;

// 定时上传时长统计
class StatisticsTask extends TimerTask {

    final AppTimeStatisticsService service;

    StatisticsTask(AppTimeStatisticsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        StatisticsUploader.upload(service.loadRecords(), service.handler);
    }
}
