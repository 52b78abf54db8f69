/*
 * Handles a choice in the share dialog of GuanlianArticleActivity. "wx" sends to WeChat, first
 * shortening the article link when shorturl is null or empty. "yj" shares by email with the
 * current link and picture. Any other name first loads a stored link and picture for the item from
 * readitem, if present. It then opens the share screen with the item's fields as extras.
 */
package com.ellavel.xmzk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.WeiboPusher;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

class GuanlianShareListener implements DialogInterface.OnClickListener {
	final GuanlianArticleActivity activity;
	GuanlianShareListener(GuanlianArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which indexes article_wb_list_name_sa, so the dialog's items must keep that array's
		// order.
		String resourcesByName = activity.getResources().getStringArray(R.array.article_wb_list_name_sa)[which];
		if (resourcesByName.equals("wx")) {
			if (!activity.api.isWXAppInstalled()) {
				Utils.showToast("尚未安装“微信”，无法使用此功能。");
				return;
			}
			// Null or empty shorturl starts a shortening request that reports back through
			// wxHandler; otherwise the message is sent at once.
			if (TextUtils.isEmpty(activity.shorturl)) {
				try {
					WeiboPusher.shortenUrl(activity.mCurrentItem.nid, activity.wxHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				activity.sendToWeixin();
			}
		} else if ("yj".equals(resourcesByName)) {
			// shorturl and picurl are passed as they stand, without the readitem lookup used by
			// the other branch.
			activity.shareEmail(activity.shorturl, activity.picurl, activity.mCurrentItem.title);
		} else {
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			// quotes are doubled so the mark cannot break out of the SQL literal
			String escapedMark = String.valueOf(activity.mCurrentItem.n_mark).replace("'", "''");
			// Only when readitem has a row with this mark are shorturl and picurl replaced, and
			// the new values stay on the activity for later shares.
			if (dbHelper.getCount("readitem", "n_mark='" + escapedMark + "'") > 0) {
				// Here the mark is bound as a parameter, so it needs no manual escaping.
				activity.shorturl = dbHelper.queryField("readitem", "shorturl", "n_mark=?",
						new String[] { activity.mCurrentItem.n_mark });
				activity.picurl = dbHelper.queryField("readitem", "share_image", "n_mark=?", new String[] { activity.mCurrentItem.n_mark });
			}
			Intent intent = new Intent();
			intent.setAction(activity.getResources().getString(R.string.activity_share));
			intent.putExtra("sname", resourcesByName);
			// Null link and picture fields are sent as empty strings, so the extras are never
			// null.
			intent.putExtra("shorturl", activity.shorturl == null ? "" : activity.shorturl);
			intent.putExtra("aid", activity.mCurrentItem.nid);
			intent.putExtra("title", activity.mCurrentItem.title);
			intent.putExtra("picurl",  activity.picurl == null ? "" : activity.picurl);
			intent.putExtra("comment", activity.mCurrentItem.des);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
		}
	}
};
