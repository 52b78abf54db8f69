/*
 * Background thread that posts params to the push API and turns the JSON "code" into one handler
 * message. Code 1 becomes 10022 with the whole JSON object. Code 0, or any exception, becomes
 * 10002 with the screen name plus a failure text. Code 2 becomes 10001 with a binding prompt and
 * clears the stored binding. Other codes are forwarded unchanged with a null obj.
 */
package com.ellavel.data;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.TrustAllHttpClient;
import com.utils.PerfHelper;

import java.util.List;

import org.json.JSONObject;

class FetchWeiboUserTask extends Thread {
  private final String screenName;
  private final List params;
  private final Handler handler;

  FetchWeiboUserTask(List params, String screenName,  Handler handler) {
    this.screenName = screenName;
    this.params = params;
    this.handler = handler;
  }

  @Override
  public void run() {
    Message message = new Message();
    try {
      String json = TrustAllHttpClient.httpPost("http://push.cms.example/wb/api_v2.php", this.params);

      JSONObject object = new JSONObject(json);

      message.what = object.getInt("code");
      if (message.what == 1) {
        message.what = 10022;
        message.obj = object;
      } else {
        switch (message.what) {
          case 0:
            message.what = 10002;
            message.obj = (new StringBuilder(String.valueOf(this.screenName))).append(",获取用户信息失败").toString();
            break;
          case 2:
            message.what = 10001;
            // The prompt depends on whether this screen name was marked as bound before.
            if (PerfHelper.getBooleanData(new StringBuilder("p_share_state_setting").append(this.screenName).toString()))
              message.obj = "请重新绑定微博账号";
            else {
              message.obj = "请先绑定微博账号";
            }
            // Preference keys are suffixed with the screen name, e.g. "abc" gives
            // "p_share_state_settingabc". All four are cleared.
            PerfHelper.setInfo(new StringBuilder("p_share_state_setting").append(this.screenName).toString(), false);
            PerfHelper.setInfo(new StringBuilder("p_share_name_setting").append(this.screenName).toString(), "");
            PerfHelper.setInfo(new StringBuilder("p_share_user_image_setting").append(this.screenName).toString(), "");
            PerfHelper.setInfo(new StringBuilder("p_share_user_id_setting").append(this.screenName).toString(), "");
            break;
          default:
            break;
        }
      }

      this.handler.sendMessage(message);
    } catch (Exception e) {
      // Covers network errors, non-JSON replies and a missing "code".
      message.what = 10002;
      message.obj = (new StringBuilder(String.valueOf(this.screenName))).append(",获取用户信息失败").toString();
      this.handler.sendMessage(message);
      e.printStackTrace();
    }
  }
}
