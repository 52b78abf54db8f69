/*
 * sendToWeixin shows a progress dialog before starting ImageShareThread with picurl; endToWeixin
 * dismisses it. The wxHandler field here hides the inherited one, so only code that reaches it
 * through this class gets a PicInfoHandler.
 */
package com.ellavel.baseui;

import android.os.Handler;

import com.ellavel.loadimage.ImageWorker;
import com.ellavel.loadimage.Utils;
import com.ellavel.resource.Strings;

/**
 * Base of a picture screen: shares the shown picture to WeChat as an image (ImageShareThread)
 * with a progress dialog.
 */
public abstract class BasePicInfoActivity extends BaseArticleActivity {

	public static ImageWorker mImageWorker;

	public Handler wxHandler = new PicInfoHandler(this);

	@Override
	public void sendToWeixin() {
		Utils.showProcessDialog(this, Strings.loading);
		new ImageShareThread(this, picurl).start();
	}

	void endToWeixin() {
		Utils.dismissProcessDialog();
	}
}
