/*
 * Article fragment for the image-detail pager. Its constructor stores the pager and activity in
 * static fields shared by every instance. showImageDialog shows a tapped image in a full-screen
 * dialog with a progress bar while NewsArticleImageHandler receives the load result. resetState
 * schedules a page-down step once the article's HTML has loaded.
 */
package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.ApiUrls;
import com.ellavel.data.ImageLoader;
import com.ellavel.xmzk.R;
import com.ellavel.zoom.GestureImageView;
import com.utils.PerfHelper;

public class NewsArticleFragment extends AraticleFragment {
	ProgressBar progressBar;
	Bitmap bitmap = null;
	GestureImageView imageView;

	public NewsArticleFragment() {
	}

	public NewsArticleFragment(ImageDetailViewPager detailPager,
			final FragmentActivity activity) {
		// Both values are assigned to static fields, so each new instance replaces them for all
		// instances.
		NewsArticleFragment.detailPager = detailPager;
		NewsArticleFragment.activity = activity;
		setHasOptionsMenu(true);
	}

	public static AraticleFragment newInstance(int resId,
			ImageDetailViewPager detailPager, final FragmentActivity activity) {
		final NewsArticleFragment f = new NewsArticleFragment(detailPager,
				activity);
		Bundle args = new Bundle();
		// The resource id travels in the arguments bundle.
		args.putInt("resId", resId);
		f.setArguments(args);

		return f;
	}

	@Override
	public void showImageDialog(String imgurl, String str) {
		View imgvie = LayoutInflater.from(context).inflate(R.layout.image, null);
		imageView = (GestureImageView) imgvie.findViewById(R.id.imageview);
		TextView textView = (TextView) imgvie.findViewById(R.id.pop_title);
		progressBar = (ProgressBar) imgvie.findViewById(R.id.processbar);
		// The progress bar is shown and bitmap is cleared before each load, so an image from an
		// earlier dialog is not reused.
		progressBar.setVisibility(View.VISIBLE);
		bitmap = null;
		final Dialog d = new Dialog(context, R.style.c_dialog);
		d.setContentView(imgvie, new ViewGroup.LayoutParams(PerfHelper
				.getIntData(PerfHelper.P_PHONE_W), PerfHelper
				.getIntData(PerfHelper.P_PHONE_H)));
		if (!imgurl.startsWith("http") && !imgurl.startsWith("file://")) {
			imgurl = ApiUrls.baseUrl + imgurl;
		}
		imageView.setOnClickListener(new NewsArticleDismissListener(this, d));
		View title_download = imgvie.findViewById(R.id.title_download);
		View title_close = imgvie.findViewById(R.id.title_close);
		title_download.setOnClickListener(new NewsArticleSaveImageListener(this, imgurl));
		title_close.setOnClickListener(new NewsArticleCloseListener(this, d));
		d.show();
		if (getResources().getBoolean(R.bool.article_hastitle)) {
			textView.setText(str);
			textView.setVisibility(View.VISIBLE);
		}
		// Loads through ImageLoader.loadImageInDir with an empty second argument and passes the
		// result to NewsArticleImageHandler instead of binding it straight to the view.
		ImageLoader.loadImageInDir(imgurl, "", new NewsArticleImageHandler(this));
	}

	@Override
	public void resetState() {
		// Acts only when the article activity holds an item for this position's key and the HTML
		// is loaded; the page-down runnable then runs after 300 ms.
		if (BaseArticleActivity.o_items.get(position + "") != null) {
			if (htmlLoaded) {
				loadHandler.postDelayed(new NewsArticlePageDownRunnable(this), 300);
			}
		}
	}
}
