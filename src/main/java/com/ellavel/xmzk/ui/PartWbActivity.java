/*
 * Shows a single WeiboFragment in the part_content container and opens a pop-up dialog when one of
 * the weibo image views is clicked. initFragment reuses a fragment already registered under the
 * tag from the data extra, otherwise creates one, and commits it under that tag.
 */
package com.ellavel.xmzk.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.wb.WeiboFragment;
import com.ellavel.xmzk.R;

public class PartWbActivity extends BaseActivity {
	Fragment currentFragment = null;// 当前页面的fragment
	Fragment previousFragment = null;// 上一页的fragment
	Dialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment();
	}
	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.wb_myimageview_img:
		case R.id.wb_retweeted__myimageview_img:
			View convertView = LayoutInflater.from(this).inflate(R.layout.image, null);
			ImageView imageZoom = (ImageView) convertView
					.findViewById(R.id.imageview);
			 dialog = new Dialog(this, R.style.c_dialog);
			dialog.setContentView(convertView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.show();
			ShareApplication.imageLoader.loadImage(
					v.getTag(), imageZoom);
			System.out.println(v.getTag());
			break;

		default:
			break;
		}
	
	}
	public void initFragment() {
		findViewById(R.id.title_title);
		String parttype = getIntent().getStringExtra("data");
		WeiboFragment partFragment;
		partFragment = (WeiboFragment) getSupportFragmentManager().findFragmentByTag(
				parttype);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// previousFragment starts null, so the first call removes nothing; the chosen fragment is
		// then remembered as previous.
		if (partFragment != null) 
			currentFragment = partFragment;
		if (currentFragment == null)
			currentFragment = WeiboFragment.newInstance("YOUR_WEIBO_UID","weibo");
		if (previousFragment != null)
			transaction.remove(previousFragment);
		previousFragment = currentFragment;
		// The tag used for adding is the same data extra used for the lookup above, so a later
		// lookup with that extra finds this fragment.
		transaction.add(R.id.part_content, currentFragment, getIntent()
				.getStringExtra("data"));
		transaction.commit();
	}
}
