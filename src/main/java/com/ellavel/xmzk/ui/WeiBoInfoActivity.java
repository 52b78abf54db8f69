/*
 * Shows one post passed in as a serialized "item" extra. onCreate fills the header with the
 * avatar, the name, the time to the minute and a marker when the post or its retweet has a
 * thumbnail, then places a WeiboInfoFragment for the post's id in the content container. things(v)
 * dispatches on the view id: it opens a full-screen image dialog, goes back, or starts the comment
 * screen to comment or forward. The image dialog reads a cached "bmiddle_" file when one exists;
 * otherwise it starts a download thread with a WeiboImageHandler bound to this activity.
 */
package com.ellavel.xmzk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.WeiboInfoFragment;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiBoInfoActivity extends BaseActivity{
	

	private Context mContext;
	
	private WeiboItemInfo info;
	
	WeiboInfoFragment infoFragment = null;
	
	Fragment currentFragment = null;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
    View spareView = null;

    ImageView popupImageView ;
    
    View downloadButton ,closeButton;
    
    Bitmap imageBitmap;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	// The title bar must be removed before setContentView installs the layout.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_info);
        mContext = this;
        // populateInfo runs first because showContentFragment builds the fragment from
        // info.getId().
        populateInfo();
        showContentFragment();
	}
	
	//填充微博的Logo和昵称
	private void populateInfo() {
		//从上一个页面传过来的数据
		Intent intent = ((Activity)mContext).getIntent();
		// The post comes only from the intent; without it the header keeps its layout defaults.
		info = (WeiboItemInfo) intent.getSerializableExtra("item");
		if(info != null) {
			//logo和昵称
			TextView info_date = (TextView) findViewById(R.id.info_date);
			ImageView info_no_pc = (ImageView) findViewById(R.id.info_no_pc);
			ImageView logo = (ImageView) findViewById(R.id.info_logo);
			TextView nickName = (TextView) findViewById(R.id.info_name);
			
			String wb_image_url = info.getThumbnail_pic();
			String image_url = "";
			
			//如果是转发微博则取转发微博的配图
			if(info.getRetweeted()!=null) {
				image_url = info.getRetweeted().getThumbnail_pic();
			}
			
			//判断微博是否有图片如果有图片则显示没电脑看的图片如果没有的话则隐藏
			if(("".equals(wb_image_url) || wb_image_url == null) && ("".equals(image_url) || image_url==null)) {
				info_no_pc.setVisibility(View.GONE);
			} else {
				info_no_pc.setVisibility(View.VISIBLE);
			}
			
			ShareApplication.imageLoader.displayImage(info.getProfile_image_url(), logo);
			nickName.setText(info.getName());
			
			Date created_at = info.getCreated_at();
			// The pattern gives minutes but no seconds, in the device's default time zone.
			info_date.setText(dateFormat.format(created_at));
		}
	}
	
	/**
	 * A fragment already registered under the container's tag can only be one restored after the
	 * activity was recreated, without this post's id or layout: it is removed and a new one is
	 * built for this post's id.
	 */
	private void showContentFragment() {
		String tag = ""+R.id.part_content; 
    	Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
    	FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if(fragment != null)
		{
			currentFragment = fragment;
		}
		// On the first call infoFragment is null, so a fragment is built for this post with
		// "wb_info"; its list layout is set before the transaction adds it.
		if(infoFragment == null){
			infoFragment =  WeiboInfoFragment.newInstance(info.getId(), "wb_info");
			infoFragment.listLayoutId = R.layout.list_weibo;
		}
		// The remove and the add share one transaction, so the container ends up with a single
		// fragment under the tag.
		if (currentFragment != null) {
			transaction.remove(currentFragment);
		}
		
		currentFragment = infoFragment;
		// The fragment is tagged with the container id turned into a string, the tag looked up
		// above.
		transaction.add(R.id.part_content, currentFragment,""+R.id.part_content);
		transaction.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		// The request code is not checked: any result whose code is 10000 reloads the fragment,
		// and super still runs for every result.
		if (resultCode == 10000) {
			infoFragment.loadWeiboData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Enter animation 0 means only the exiting screen animates, sliding down.
			overridePendingTransition(0, R.anim.push_down_out);
			return true;

		}
		return super.onKeyDown(keyCode, event);
    }

	@Override
	public void things(View v) {
		int vid = v.getId();
		if(vid == R.id.wb_myimageview_img || v.getId() == R.id.wb_retweeted__myimageview_img) {
			// The clicked image view's tag carries the image URL used for both the cache lookup
			// and the download.
			String local_url = v.getTag().toString();
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			View popupView = layoutInflater.inflate(R.layout.image, null);
			popupImageView = (ImageView) popupView
					.findViewById(R.id.imageview);
			TextView pop_title = (TextView) popupView
					.findViewById(R.id.pop_title);
			final Dialog dialog = new Dialog(mContext,
					R.style.c_dialog);
			// The dialog is sized to the phone width and height stored in PerfHelper.
			dialog.setContentView(popupView,
					new ViewGroup.LayoutParams(
							PerfHelper
									.getIntData(PerfHelper.P_PHONE_W),
							PerfHelper
									.getIntData(PerfHelper.P_PHONE_H)));
			popupImageView.setOnClickListener(new CancelDialogListener(this,dialog));
			
			downloadButton = popupView.findViewById(R.id.title_download);
			closeButton = popupView.findViewById(R.id.title_close);
			// The download listener gets the URL; the image and the close button both get the
			// dialog so they can act on it.
			downloadButton.setOnClickListener(new SaveImageClickListener(this,local_url));
			closeButton.setOnClickListener(new CloseDialogListener(this,dialog));
			
			dialog.show();
			WeiboImageHandler handler = new WeiboImageHandler(this);
			pop_title.setVisibility(View.GONE);
			if(!"".equals(local_url) && local_url!= null){
				// The cache name is "bmiddle_" plus converPathToName(url); existence is checked
				// under "image/", but getImageSd is given the bare name.
				String pic_url = "bmiddle_"+FileUtils.converPathToName(local_url);
				if(FileUtils.isFileExist("image/"+pic_url)) {
					try {
						imageBitmap  = ((BitmapDrawable)FileUtils.getImageSd(pic_url)).getBitmap();
						popupImageView.setVisibility(View.VISIBLE);
						popupImageView.setImageBitmap(imageBitmap);
						popupImageView.invalidate();
					} catch (IOException e) {
						// On a read failure the dialog stays open with no image.
						e.printStackTrace();
					}
				} else {
					new Thread(new ImageDownloadTask(this,local_url,handler)).start();
					// Marks the popup view with the URL that is still loading.
					popupImageView.setTag(local_url);
				}
			}
			
		}else if(vid == R.id.title_back) {
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			
		} else if(vid == R.id.title_comment) {
			Intent intent = new Intent();
			// The post is read from the intent again rather than taken from the info field.
			WeiboItemInfo info = (WeiboItemInfo) this.getIntent().getSerializableExtra("item");
			intent.setAction(getResources().getString(
					R.string.activity_wb_comment));

			intent.putExtra("sid",info.getId());
			intent.putExtra("sname", "sina");
			// Started for result with request code 1, so a returned code of 10000 can reload the
			// fragment; the forward branch below uses startActivity and never triggers a reload.
			this.startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
			
		} else if(vid == R.id.title_forwoarding) {
			Intent intent = new Intent();
			WeiboItemInfo info = (WeiboItemInfo) this.getIntent().getSerializableExtra("item");
			intent.setAction(getResources().getString(
					R.string.activity_wb_comment));

			intent.putExtra("sid",info.getId());
			intent.putExtra("sname", "sina");
			// Type 0 makes the comment screen forward the post; its default, 1, is a comment.
			intent.putExtra("type", 0);
			intent.putExtra("title", "微博转发");
			intent.putExtra("info", "同时评论给"+info.getName());
			
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
			
		}
	}
}
