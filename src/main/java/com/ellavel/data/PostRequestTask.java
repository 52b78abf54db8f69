/*
 * Fire-and-forget thread that posts params to WeiboPusher.pushUrl. The reply is parsed as JSON and
 * then discarded, and failures are only printed.
 */
package com.ellavel.data;

import com.ellavel.dao.TrustAllHttpClient;

import java.util.List;

import org.json.JSONObject;

class PostRequestTask extends Thread {
  private final List params;

  PostRequestTask(List params) {
    this.params = params;
  }

  @Override
  public void run() {
    try {
      String json = TrustAllHttpClient.httpPost(WeiboPusher.pushUrl, this.params);
      new JSONObject(json);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
