package com.ellavel.xmzk.fragment;

import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

/**
 * Saves the bitmap set by NewsArticleImageHandler once the dialog image loaded. While it is still
 * null, only a toast appears.
 */
class NewsArticleSaveImageListener implements View.OnClickListener {
	final NewsArticleFragment fragment;
	private final String imageName;
	NewsArticleSaveImageListener(NewsArticleFragment fragment, String imageName){
		this.fragment=fragment;
		this.imageName=imageName;
	}
	
	@Override
	public void onClick(View v) {
		if(fragment.bitmap==null){
			Utils.showToast(R.string.draw_load_toast);
		}else{
			Utils.showProcessDialog(fragment.context, R.string.draw_load_down);
			FileUtils.writeToFile(fragment.bitmap,imageName);
		}
	}
}
