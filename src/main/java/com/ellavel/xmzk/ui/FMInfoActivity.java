/*
 * Shows an issue's detail page. The Listitem from the intent drives both a WQInfoListFragment
 * listing entries for its nid and a header with date, title, description and cover image.
 * initFragment must run after setContentView because it looks up the header views.
 */
package com.ellavel.xmzk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.dao.ApiUrls;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.WQInfoListFragment;
import com.utils.PerfHelper;

public class FMInfoActivity extends BaseActivity {
	Fragment listFragment = null;
	Fragment currentFragment = null;

	public void initFragment() {
		// item is dereferenced unconditionally below, so the "item" extra is required.
		Listitem item = (Listitem) getIntent().getSerializableExtra("item");
		String tag = getIntent().getStringExtra("data");
		Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (f != null) {
			listFragment = (WQInfoListFragment) f;
		}
		if (listFragment == null) {
			listFragment = WQInfoListFragment.newInstance(item.nid, "wangqiinfo");
		}
		// 移除当前fragment
		if (currentFragment != null) {
			transaction.remove(currentFragment);
		}
		currentFragment = listFragment;
		transaction.add(R.id.part_content, currentFragment, "2131427349");
		transaction.commit();
		// 刷新头部
		TextView wq_date = (TextView) findViewById(R.id.wq_date);
		TextView wq_title = (TextView) findViewById(R.id.wq_title);
		TextView wq_des = (TextView) findViewById(R.id.wq_des);
		// other, other1 and other2 give year, month and day, with month and day drawn black and
		// enlarged twice. Six non-breaking spaces and u_date in grey follow, and Html.fromHtml
		// turns the markup into styled text.
		String date = item.other + "年"
				+ "<font color='#000000'><big><big>" + item.other1 + "</big></big></font>月"
				+ "<big><big> <font color='#000000'>" + item.other2
				+ "</font></big></big>日&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				+ "<font color='#878787'>" + item.u_date + "</font>";
		wq_date.setText(Html.fromHtml(date));
		wq_title.setText(item.title);
		wq_des.setText(item.des);
		ImageView img = (ImageView) findViewById(R.id.wq_head);
		// The cover keeps a 108:157 ratio scaled from a 440 base to the stored phone width. For
		// example, a width of 1080 gives 265 by 385 after integer division.
		int w = 108 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 440;
		int h = 157 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 440;
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(w, h);
		para.setMargins(0, 0, 20, 0);
		img.setLayoutParams(para);
		ShareApplication.imageLoader.displayImage(ApiUrls.baseUrl
				+ item.icon, img);
		((TextView) findViewById(R.id.title_title)).setText("封面");
		((TextView) findViewById(R.id.title_title))
				.setBackgroundResource(0);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, so the title bar is dropped before any
		// content is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wqinfo);
		initFragment();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Falls through to default, which only breaks.
			finish();
		default:
			break;
		}
	}
}
