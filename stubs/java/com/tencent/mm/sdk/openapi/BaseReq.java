// Stand-in for the WeChat SDK: the request type that IWXAPI.sendReq takes.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
