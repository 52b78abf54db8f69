// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which can't be had here: only the
// members the app calls. No WeChat app or server exists; see WXAPIFactory for what it answers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
