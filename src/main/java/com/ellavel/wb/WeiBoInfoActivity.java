/*
 * Hosts the detail screen for one microblog item passed as the "item" extra. onCreate sets the
 * layout and calls initFragment, which reuses or creates a WeiboInfoFragment and adds it to
 * part_content. Clicks routed to things open a tapped picture full-screen, close the screen, or
 * launch the comment screen to comment on or forward the item; a result code of 10000 makes the
 * fragment reload.
 */
package com.ellavel.wb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.entity.WeiboItemInfo;

public class WeiBoInfoActivity extends BaseActivity {
	WeiboInfoFragment infoFragment = null;
	Fragment currentFragment = null;

	public WeiBoInfoActivity() {
		super();
	}

	public void initFragment() {
		WeiboItemInfo item = (WeiboItemInfo) getIntent().getSerializableExtra(
				"item");

		// Reuse is looked up by the intent's "data" extra as tag; when nothing has that tag,
		// infoFragment keeps whatever it already held.
		Fragment nextFragment = getSupportFragmentManager()
				.findFragmentByTag(getIntent().getStringExtra("data"));
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		if (nextFragment == null) {

		} else {
			infoFragment = (WeiboInfoFragment) nextFragment;
		}

		// Creating a new fragment needs the "item" extra, since its id seeds newInstance.
		if (infoFragment == null) {
			infoFragment = WeiboInfoFragment.newInstance(item.getId(),
					"wb_info");
			infoFragment.listLayoutId = WeiboLayouts.list_weibo;
		}
		// Removing the previous fragment before adding means a repeat call replaces it rather than
		// stacking a second one.
		if (currentFragment != null) {
			transaction.remove(currentFragment);
		}

		currentFragment = infoFragment;
		transaction.add(WeiboIds.part_content, currentFragment,
				WeiboIds.part_content + "");
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results come from screens started with startActivityForResult, such as the comment
		// screen; infoFragment is set because onCreate already ran initFragment.
		if (resultCode == 10000) {
			infoFragment.loadInBackground();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, so it comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(WeiboLayouts.activity_weibo_info);
		initFragment();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean toParent = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 监听返回键
			finish();
			toParent = true;
		} else {
			toParent = super.onKeyDown(keyCode, event);
		}

		return toParent;
	}

	public void things(View v) {
		final int vid = v.getId();
		if (vid == WeiboIds.wb_myimageview_img
				|| v.getId() == WeiboIds.wb_retweeted__myimageview_img) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(WeiBoInfoActivity.this,
					WeiboShowImageActivity.class);
			// The tapped view's tag holds the picture path, set by WeiboFragment when it bound the
			// row.
			intent.putExtra("path", v.getTag().toString());
			startActivity(intent);

		} else if (vid == WeiboIds.title_back) {
			finish();
		} else if (vid == WeiboIds.title_comment) {
			Intent intent = new Intent();
			WeiboItemInfo item = (WeiboItemInfo) getIntent()
					.getSerializableExtra("item");
			intent.setAction(getResources().getString(
					WeiboStrings.activity_wb_comment));
			intent.putExtra("sid", item.getId());
			intent.putExtra("sname", "sina");
			// No "type" extra is sent, so the comment screen falls back to type 1 and posts a
			// comment; request code 1 routes its result to onActivityResult.
			startActivityForResult(intent, 1);
		} else if (vid == WeiboIds.title_forwoarding) {
			Intent intent = new Intent();
			WeiboItemInfo item = (WeiboItemInfo) getIntent()
					.getSerializableExtra("item");
			intent.setAction(getResources().getString(
					WeiboStrings.activity_wb_comment));
			intent.putExtra("sid", item.getId());
			intent.putExtra("sname", "sina");
			// Type 0 makes the comment screen forward the item, with its checkbox offering a
			// comment as well.
			intent.putExtra("type", 0);
			intent.putExtra("title", "微博转发");
			intent.putExtra("info", "同时评论给" + item.getName());
			startActivity(intent);
		}
	}

}
