/*
 * Writes one usage-time row per instance. The constructor inserts the start at once, and saveEnd
 * or saveEndExtra later update that row, found by its start text. Times are stored as strings in
 * the yyyy-MM-dd HH:mm:ss form, produced by the instance's own formatter.
 */
package com.ellavel.apptime;

import com.ellavel.dao.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/***
 * 
 * 时长保存
 * 
 */
public class TimeRecord {

    private String timeText;
    private String lastTimeText;

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
    private String type;
    private String extra1;
    private String extra2;
    private Date startDate;
    private DatabaseHelper dao;

    /***
     * @param date
     * @param type
     * @param extra1
     * @param extra2
     */
    public TimeRecord(Date date, String type, String extra1, String extra2) {
        this.type = type;
        this.extra1 = extra1;
        this.extra2 = extra2;
        startDate = date;
        TimeZone tz = new GregorianCalendar().getTimeZone();
        if (tz.getID().toString() != "Asia/Shanghai") {
            // Switches the formatter's calendar to the zone field, so stored times are written in
            // that zone.
            format.getCalendar().setTimeZone(zone);
        }
        this.saveStart();
    }

    public void saveStart() {
        dao = DatabaseHelper.getInstance();
        timeText = format.format(this.startDate);
        // The last time starts out equal to the start time; timeText is also the key that later
        // updates use.
        lastTimeText = timeText;
        try {
            // Failures are only printed; the constructor still returns normally.
            dao.insertTimeRecord(type, timeText, lastTimeText, "1",
                    extra1, extra2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dao is set in saveStart, which the constructor always calls, so this can be called any time
     * after construction.
     */
    public void saveEnd(Date start, Date end, String endResult) {
        String endText = format.format(end);
        try {
            dao.updateTimeRecordEnd(timeText, endText, endResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveEndExtra(Date start, Date end, String endResult,
            String lastTime) {
        String endText = format.format(end);
        try {
            dao.updateTimeRecord(timeText, endText, endResult, lastTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
