/*
 * Handles a choice in the article screen's share dialog. The chosen entry name picks the route.
 * "wx" sends to WeChat, first shortening the article link if none is cached. "yj" shares by email.
 * Any other name opens the share screen and passes the article's id, title, description, link and
 * picture as extras.
 */
package com.ellavel.xmzk.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.data.WeiboPusher;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

class ArticleShareListener implements DialogInterface.OnClickListener {
	final ArticleActivity articleActivity;
	ArticleShareListener(ArticleActivity articleActivity) {
		this.articleActivity = articleActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which indexes article_wb_list_name_sa, so the dialog's items must keep that array's
		// order.
		String resourcesByName = articleActivity.getResources().getStringArray(R.array.article_wb_list_name_sa)[which];
		if (resourcesByName.equals("wx")) {
			// Stops with a toast when the WeChat app is not installed.
			if (!articleActivity.api.isWXAppInstalled()) {
				Utils.showToast("尚未安装“微信”，无法使用此功能。");
				return;
			}
			// An empty shorturl starts a shortening request whose result comes back through
			// wxHandler; a null shorturl fails this equals check and goes straight to
			// sendToWeixin.
			if ("".equals(articleActivity.shorturl)) {
				try {
					WeiboPusher.shortenUrl(articleActivity.currentItem.nid, articleActivity.wxHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				articleActivity.sendToWeixin();
			}
		} else if ("yj".equals(resourcesByName)) {
			// shorturl and picurl are passed as they stand, null included.
			articleActivity.shareEmail(articleActivity.shorturl, articleActivity.picurl, articleActivity.currentItem.title);
		} else {
			Intent intent = new Intent();
			intent.setAction(articleActivity.getResources().getString(R.string.activity_share));
			intent.putExtra("sname", resourcesByName);
			// Null link and picture fields are sent as empty strings, so the share screen always
			// receives a string extra.
			intent.putExtra("shorturl", articleActivity.shorturl == null ? "" : articleActivity.shorturl);
			intent.putExtra("aid", articleActivity.currentItem.nid);
			intent.putExtra("title", articleActivity.currentItem.title);
			intent.putExtra("picurl",  articleActivity.picurl == null ? "" : articleActivity.picurl);
			intent.putExtra("comment",  articleActivity.currentItem.des);
			articleActivity.startActivity(intent);
			articleActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
		}

	}
}
