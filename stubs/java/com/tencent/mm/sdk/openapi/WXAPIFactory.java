// Stand-in for the WeChat SDK: makes the IWXAPI. There is no WeChat app here, so the API answers
// from settings: installed and supportApi (default: installed, at the timeline level 0x21020001,
// so the app's share code runs through to sendReq). Only a test's own call may change them.
// sendReq keeps the last request in lastReq, so a run can show what was sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static boolean installed = true;
	public static int supportApi = 0x21020001;
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return installed;
			}

			public int getWXAppSupportAPI() {
				return installed ? supportApi : 0;
			}

			// The SDK hands the request to the WeChat app, but this only keeps it in lastReq.
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return installed;
			}
		};
	}
}
