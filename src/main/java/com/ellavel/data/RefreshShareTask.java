/*
 * Thread that posts share params and reports one handler message after try/catch. Code 1 becomes
 * 10000 with a success text. Code 0 becomes 10002 with the server's "msg". Code 2 becomes 10001
 * with a binding prompt and cleared binding preferences. Code 3 becomes 10002 with an
 * already-shared text. Other codes keep the raw code and a null obj. Any exception becomes 10002
 * with a failure text.
 */
package com.ellavel.data;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.TrustAllHttpClient;
import com.utils.PerfHelper;

import java.util.List;

import org.json.JSONObject;

class RefreshShareTask extends Thread {
  /**
   * Created with the task and sent once at the end of run.
   */
  Message message = new Message();
  private final List params;
  private final String screenName;
  private final Handler handler;

  RefreshShareTask(List params, String screenName, Handler handler) {
    this.params = params;
    this.screenName = screenName;
    this.handler = handler;
  }

  @Override
  public void run() {
    try {
      String json = TrustAllHttpClient.httpPost("http://push.cms.example/wb/api_v2.php", this.params);
      JSONObject object = new JSONObject(json);
      this.message.what = object.getInt("code");
      if (this.message.what == 1) {
        this.message.what = 10000;
        this.message.obj = "分享成功";
      } else {
        switch (this.message.what) {
          case 0:
            this.message.what = 10002;
            this.message.obj = object.getString("msg");
            break;
          case 2:
            this.message.what = 10001;
            // Which prompt is chosen depends on whether the account was marked as bound before the
            // four keys are cleared.
            if (PerfHelper.getBooleanData(new StringBuilder("p_share_state_setting").append(this.screenName).toString()))
              this.message.obj = "请重新绑定微博账号";
            else {
              this.message.obj = "请先绑定微博账号";
            }
            PerfHelper.setInfo(new StringBuilder("p_share_state_setting").append(this.screenName).toString(), false);
            PerfHelper.setInfo(new StringBuilder("p_share_name_setting").append(this.screenName).toString(), "");
            PerfHelper.setInfo(new StringBuilder("p_share_user_image_setting").append(this.screenName).toString(), "");
            PerfHelper.setInfo(new StringBuilder("p_share_user_id_setting").append(this.screenName).toString(), "");
            break;
          case 3:
            this.message.what = 10002;
            this.message.obj = "文章已分享";
            break;
          default:
            break;
        }
      }
    }
    catch (Exception e) {
      // This also covers a "msg" missing from a code-0 reply, because getString throws.
      this.message.what = 10002;
      this.message.obj = "分享失败";
      e.printStackTrace();
    }
    this.handler.sendMessage(this.message);
  }
}
