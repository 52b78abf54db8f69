/*
 * Saves the fragment's displayed image on click. If no bitmap has been cached yet, it shows a
 * toast and stops. Otherwise it shows a progress dialog and writes cachedBitmap to the given path.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

class SaveBitmapClickListener implements View.OnClickListener {
	private final String path;
	final GuanLianArticleFragment fragment;

	SaveBitmapClickListener(GuanLianArticleFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (fragment.cachedBitmap == null) {
			Utils.showToast(R.string.draw_load_toast);
		} else {
			Utils.showProcessDialog(fragment.hostActivity, R.string.draw_load_down);
			FileUtils.writeToFile(fragment.cachedBitmap, path);
		}
	}
}
