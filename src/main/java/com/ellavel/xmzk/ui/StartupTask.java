/*
 * Startup work for InitAcitvity. A first run, marked by an empty or "11111111" user setting,
 * registers the device, stores default push, text size and date settings, and loads the home list.
 * Later runs load the home list only when no cache exists. Both paths then send 1001 to the
 * activity's handler, and initNetPart runs last unless first-run setup throws.
 */
package com.ellavel.xmzk.ui;

import com.ellavel.dao.ClientInfo;
import com.ellavel.push.PushHelper;
import com.utils.PerfHelper;

final class StartupTask implements Runnable {

    @Override
    public void run() {
        String userPreference = PerfHelper.getStringData("p_user_setting");
        // first launch: register the client and store the default settings
        if ("".equals(userPreference) || "11111111".equals(PerfHelper.getStringData("p_user_setting"))) {
            try {
                ClientInfo.registerDevice();
                activity.initparts();
                PerfHelper.setInfo("p_push_setting", true);
                PerfHelper.setInfo("p_text_setting", "m");
                PushHelper.init(activity);
                PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
                activity.loadHomeList();
                activity.handler.sendEmptyMessage(1001);
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(1004);
                e.printStackTrace();
                return;
            }
        } else {
            try {
                boolean hasCachedData = activity.hasCachedHomeList();
                if (!hasCachedData)
                    activity.loadHomeList();
                else
                    Thread.sleep(3000L);
                activity.handler.sendEmptyMessage(1001);
            } catch (Exception exception) {
                // A failure here sends no message, but initNetPart below still runs.
                exception.printStackTrace();
            }
        }
        activity.initNetPart();
    }

    final InitAcitvity activity;

    StartupTask(InitAcitvity initacitvity) {
        super();
        activity = initacitvity;
    }
}
