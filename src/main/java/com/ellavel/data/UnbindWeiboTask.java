/*
 * Thread that asks the server to unbind a screen name and reports one handler message. Code 1
 * becomes 10000 with the screen name as obj and clears the state, name and image preferences. Code
 * 0 becomes 10002 with the server's "msg". Code 2 becomes 10001 with a binding prompt and clears
 * all four preferences. On an exception, obj gets a failure text that is also shown as a toast.
 */
package com.ellavel.data;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.TrustAllHttpClient;
import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class UnbindWeiboTask extends Thread {
  private final String screenName;
  private final Handler handler;

  UnbindWeiboTask(String screenName, Handler handler) {
    this.screenName = screenName;
    this.handler = handler;
  }

  @Override
  public void run() {
    Message message = new Message();
    try {
      // The screen name goes both into the query string and into the form field "sname".
      String url = new StringBuilder("http://push.cms.example/wb/unbind_v2.php?sname=").append(this.screenName).toString();
      List params = new ArrayList();
      params.add(new BasicNameValuePair("sname", this.screenName));
      String json = TrustAllHttpClient.httpPost(url, params);
      JSONObject object = new JSONObject(json);
      message.what = object.getInt("code");
      if (message.what == 1) {
        message.obj = this.screenName;
        message.what = 10000;
        // Unlike the code-2 path, the user id preference is kept.
        PerfHelper.setInfo(new StringBuilder("p_share_state_setting").append(this.screenName).toString(), false);
        PerfHelper.setInfo(new StringBuilder("p_share_name_setting").append(this.screenName).toString(), "");
        PerfHelper.setInfo(new StringBuilder("p_share_user_image_setting").append(this.screenName).toString(), "");
      } else {
        switch (message.what) {
          case 0:
            message.what = 10002;
            message.obj = object.getString("msg");
            break;
          case 2:
            message.what = 10001;
            if (PerfHelper.getBooleanData(new StringBuilder("p_share_state_setting").append(this.screenName).toString()))
              message.obj = "请重新绑定微博账号";
            else {
              message.obj = "请先绑定微博账号";
            }
            PerfHelper.setInfo(new StringBuilder("p_share_state_setting").append(this.screenName).toString(), false);
            PerfHelper.setInfo(new StringBuilder("p_share_name_setting").append(this.screenName).toString(), "");
            PerfHelper.setInfo(new StringBuilder("p_share_user_image_setting").append(this.screenName).toString(), "");
            PerfHelper.setInfo(new StringBuilder("p_share_user_id_setting").append(this.screenName).toString(), "");
            break;
          default:
            break;
        }
      }
    }
    catch (Exception e)
    {
      // what is not reset here. A failure before "code" is read leaves it at 0 from the new
      // Message; a failure after that leaves the raw code.
      message.obj = "取消绑定失败";
      Utils.showToast(message.obj.toString());
      e.printStackTrace();
    }
    // Runs on every path, so the handler always gets exactly one message.
    this.handler.sendMessage(message);
  }
}
