/*
 * On click, saves the activity's downloaded bitmap to path after showing a progress dialog. While
 * imageBitmap is still null, it only shows a downloading toast.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

import com.ellavel.loadimage.Utils;
import com.utils.FileUtils;

class SaveImageClickListener implements View.OnClickListener {
	final WeiBoInfoActivity activity;
	private final String path;

	SaveImageClickListener(WeiBoInfoActivity activity,String path) {
		this.activity = activity;
		this.path=path;
	}

	public void onClick(View v) {
		if (this.activity.imageBitmap == null) {
			Utils.showToast("图片正在下载...");
		} else {
			Utils.showProcessDialog(this.activity,"正在保存图片...");
			FileUtils.writeToFile(this.activity.imageBitmap, path);
		}
	}
}
