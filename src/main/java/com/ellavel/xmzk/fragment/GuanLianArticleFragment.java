/*
 * Adds a full-screen zoomable image dialog with download and close buttons to the related-article
 * page, and a delayed page step once the page's item list exists. Both constructors store the
 * pager and host activity in static fields of the parent, so every page shares the last values
 * assigned. newInstance passes the page index as the "resId" argument, which the parent's onCreate
 * reads back.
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

public class GuanLianArticleFragment extends GuanlianAraticleFragment{
	public GuanLianArticleFragment(){
		super();
	}
	public GuanLianArticleFragment(ImageDetailViewPager pager,FragmentActivity hostActivity) {
		this.pager = pager;
		this.hostActivity=hostActivity;
		setHasOptionsMenu(true);
	}
	public static GuanlianAraticleFragment newInstance(int resId,ImageDetailViewPager pager,FragmentActivity hostActivity){
		GuanLianArticleFragment f = new GuanLianArticleFragment(pager,hostActivity);
		Bundle args = new Bundle();
		args.putInt("resId", resId);
		f.setArguments(args);
		return f;
	}
	
	
	@Override
	public void scheduleLoad() {
		// The page step is posted 300 ms later, and only when o_items holds an entry under the
		// page index as a string (for example "3") and ready is set.
		if(BaseArticleActivity.o_items.get(resId+"")!=null&&ready)
			handler.postDelayed(new PageDownRunnable(this), 300);
	}
	
	ProgressBar progressBar;
	GestureImageView imageView;
	Bitmap cachedBitmap = null; 
	@Override
	public void showImageDialog(String url,String title) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.image, null);
		imageView = (GestureImageView) view.findViewById(R.id.imageview);
		TextView titleView = (TextView) view.findViewById(R.id.pop_title);
		progressBar = (ProgressBar) view.findViewById(R.id.processbar);
		progressBar.setVisibility(View.VISIBLE);
		// Cleared on every call so that a bitmap from an earlier dialog in this fragment does not
		// carry over.
		cachedBitmap = null;

		final Dialog dialog = new Dialog(context, R.style.c_dialog);

		// The dialog fills the stored phone width and height rather than wrapping its content.
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				PerfHelper.getIntData(PerfHelper.P_PHONE_W), 
				PerfHelper.getIntData(PerfHelper.P_PHONE_H)));
		if (!url.startsWith("http") && !url.startsWith("file://"))
			url = ApiUrls.baseUrl + url;
		imageView.setOnClickListener(new DismissDialogClickListener(this,dialog));

		View title_download = view.findViewById(R.id.title_download);
		View title_close = view.findViewById(R.id.title_close);
		
		title_download.setOnClickListener(new SaveBitmapClickListener(this,url));
		title_close.setOnClickListener(new CloseDialogClickListener(this,dialog));

		dialog.show();
		// The title is set only after show(), and only when the article_hastitle resource flag is
		// true.
		if (getResources().getBoolean(R.bool.article_hastitle)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		ImageLoader.loadImageInDir(url, "", new BitmapLoadHandler(this));
	}	
}
