// Stand-in for the WeChat SDK: a shared image, by URL.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements IMediaObject {
	public String imageUrl;
}
