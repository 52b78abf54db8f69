package com.ellavel.xmzk.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

/**
 * Saves a named image, looking in the memory cache first and then on disk. If neither has it, a
 * toast is shown. Otherwise a progress dialog opens and the bitmap is written under imageName.
 */
class MyArticleSaveImageListener implements View.OnClickListener {
	final MyArticleFragment fragment;
	private final String imageName;
	MyArticleSaveImageListener(MyArticleFragment fragment, String imageName){
		this.fragment=fragment;
		this.imageName=imageName;
	}
	@Override
	public void onClick(View v) {
		Bitmap loadBit = ShareApplication.imageLoader.memoryCache.get(imageName);
		if(loadBit==null){
			loadBit = ShareApplication.imageLoader.getDiskCache().loadBitmap(imageName);
		}
		if(loadBit==null){
			Utils.showToast(R.string.draw_load_toast);
		}else{
			Utils.showProcessDialog(fragment.context, R.string.draw_load_down);
			FileUtils.writeToFile(loadBit,imageName);
		}
	}

}
