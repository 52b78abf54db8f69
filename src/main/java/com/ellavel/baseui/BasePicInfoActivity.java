package com.ellavel.baseui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;

import com.ellavel.loadimage.ImageWorker;
import com.ellavel.resource.Strings;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Base of a picture screen: shares a picture to WeChat (ImageShareThread) with a progress dialog.
 */
public abstract class BasePicInfoActivity extends BaseActivity {

	static ImageWorker mImageWorker;

	public IWXAPI api;
	public Handler wxHandler = new PicInfoHandler(this);
	// 0 = chat, 1 = Moments
	public int weixin_type;
	// title of the shared picture
	public String shortID;
	private ProgressDialog shareProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = getResources().getString(Strings.wx_app_id);
		api = WXAPIFactory.createWXAPI(this, appId, false);
		api.registerApp(appId);
	}

	public void sendToWeixin(String picUrl) {
		shareProgress = ProgressDialog.show(this, null, getResources().getString(Strings.loading));
		new ImageShareThread(this, picUrl).start();
	}

	void endToWeixin() {
		shareProgress.dismiss();
	}

	String appendTimestamp(String type) {
		return type + System.currentTimeMillis();
	}

	static Bitmap zoomImage(Bitmap bitmap, float width, float height) {
		Matrix matrix = new Matrix();
		matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
