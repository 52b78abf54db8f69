/*
 * Article fragment that installs a MyArticleHandler before view creation and shows tapped images
 * in a full-screen dialog. That dialog has save and close controls and an optional title.
 */
package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiUrls;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

public class MyArticleFragment extends com.ellavel.basefragment.AraticleFragment {

	@Override
	public void showImageDialog(String imgurl, String str) {
		View imgvie = LayoutInflater
				.from(context).inflate(R.layout.image, null);
		ImageView imgpop = (ImageView) imgvie
				.findViewById(R.id.imageview);
		TextView textView = (TextView) imgvie
				.findViewById(R.id.pop_title);
		Dialog d = new Dialog(context,
				R.style.c_dialog);
		d.setContentView(imgvie);
		if (!imgurl.startsWith("http") && !imgurl.startsWith("file://")) {
			imgurl = ApiUrls.baseUrl + imgurl;
		}
		imgpop.setOnClickListener(new MyArticleDismissListener(this, d));
		View title_download = imgvie
				.findViewById(R.id.title_download);
		View title_close = imgvie
				.findViewById(R.id.title_close);
		title_download.setOnClickListener(new MyArticleSaveImageListener(this, imgurl));
		title_close.setOnClickListener(new MyArticleDialogCloseListener(this, d));
		d.show();
		// The dialog content is sized to the stored phone width and height after the dialog is
		// shown.
		imgvie.setLayoutParams(new FrameLayout.LayoutParams(PerfHelper
				.getIntData(PerfHelper.P_PHONE_W), PerfHelper
				.getIntData(PerfHelper.P_PHONE_H)));
		// The caption appears only when the article_hastitle resource is true.
		if (getResources().getBoolean(R.bool.article_hastitle)) {
			textView.setText(str);
			textView.setVisibility(View.VISIBLE);
		}
		ShareApplication.imageLoader.loadImage(imgurl, imgpop);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		handler = new MyArticleHandler(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
