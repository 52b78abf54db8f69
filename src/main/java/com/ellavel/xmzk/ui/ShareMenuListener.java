/*
 * Handles a choice in the share menu by reading the name at the chosen index of
 * article_wb_list_name_sa. Names starting with wx are sent through api, first asking wxHandler for
 * a short url when none is held. "yj" sends an email. Any other name opens the share activity with
 * the article's data.
 */
package com.ellavel.xmzk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.WeiboPusher;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

class ShareMenuListener implements DialogInterface.OnClickListener {
	final AnimArticleActivity activity;

	ShareMenuListener(AnimArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sharename = this.activity.getResources().getStringArray(R.array.article_wb_list_name_sa)[which];
		if (sharename.startsWith("wx")) {
			if (!this.activity.api.isWXAppInstalled()) {
				Utils.showToast("尚未安装“微信”，无法使用此功能。");
				return;
			}
			// Exactly "wx" sets weixin_type to 0. Other wx names set 1 and must also pass the
			// supported-level check below.
			if (sharename.equals("wx"))
				this.activity.weixin_type = 0;
			else {
				this.activity.weixin_type = 1;
				int wxSdkVersion = this.activity.api.getWXAppSupportAPI();
				// 朋友圈分享所需的最低微信接口版本
				if (wxSdkVersion < 553779201) {
					Utils.showToast(this.activity.getResources().getString(R.string.fail_to_weixin_quan));
					return;
				}
			}
			// With no short url yet, shortenUrl reports to wxHandler and nothing is sent from
			// here. Otherwise the held short url is sent at once.
			if (TextUtils.isEmpty(this.activity.shorturl)) {
				try {
					WeiboPusher.shortenUrl(this.activity.mCurrentItem.nid, this.activity.wxHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				this.activity.sendToWeixin();
			return;
		}
		if ("yj".equals(sharename)) {
			this.activity.shareEmail(this.activity.shorturl, this.activity.picurl, this.activity.mCurrentItem.title);
			return;
		}
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// The single quotes in n_mark are doubled for the literal. When the article is already in
		// readitem, its saved shorturl and share_image replace the activity's values.
		if (dbHelper.queryCount("readitem", "n_mark='"
				+ String.valueOf(this.activity.mCurrentItem.n_mark).replace("'", "''") + "'") > 0) {// 数据库中已有该文章时读取短链接和分享图片
			String sql = "n_mark=?";
			String[] where = {this.activity.mCurrentItem.n_mark};
			this.activity.shorturl = dbHelper.queryField("readitem","shorturl", sql, where);
			this.activity.picurl = dbHelper.queryField("readitem","share_image", sql, where);
		}
		Intent intent = new Intent();
		intent.setAction(this.activity.getResources().getString(R.string.activity_share));
		intent.putExtra("sname", sharename);
		// A null shorturl or picurl is passed as an empty string.
		intent.putExtra("shorturl", this.activity.shorturl == null ? ""
				: this.activity.shorturl);
		intent.putExtra("aid", this.activity.mCurrentItem.nid);
		intent.putExtra("title", this.activity.mCurrentItem.title);
		intent.putExtra("picurl", this.activity.picurl == null ? ""
				: this.activity.picurl);
		intent.putExtra("comment", this.activity.mCurrentItem.des);
		this.activity.startActivity(intent);
		// Uses a slide-in and sink-out transition when the share screen opens.
		this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
	}
}
