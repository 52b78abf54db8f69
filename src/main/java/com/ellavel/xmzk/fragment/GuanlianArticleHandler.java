/*
 * Runs on the looper of the thread that created it and reacts to three message codes. 1001 starts
 * a read timer and loads the article page into the WebView, 1004 shows an error toast, and 10014
 * builds share text from msg.obj and stores it on the article's readitem row. Other codes do
 * nothing.
 */
package com.ellavel.xmzk.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.apptime.TimeRecord;
import com.ellavel.data.DataRepository;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;

class GuanlianArticleHandler extends Handler {
	final GuanlianAraticleFragment fragment;
	GuanlianArticleHandler(GuanlianAraticleFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			fragment.readTimer = new TimeRecord(fragment.startTime,
					"article", fragment.listItem.nid,
					"net");
			// Query suffix added after the page settings: user id, key, platform and pid. The
			// device model is URL-encoded so spaces in it cannot break the URL.
			String e = "&uid="
					+ PerfHelper
							.getStringData("p_user_setting")
					+ "&e=" + JniUtils.getkey()
					+ "&platform=a&pid=" + FinalVariable.pid
					+"&mobile="+ URLEncoder.encode (Build.MODEL);
			int resId = R.string.article_url;
			// Only list type "3" switches to the other article URL resource; every other value
			// keeps article_url.
			if(fragment.listItem.list_type.equals("3")){
				resId = R.string.article_zl_url;
			}
			fragment.webView.loadUrl(fragment.getResources().getString(
					resId)
					+ fragment.listItem.nid
					+ "&fontsize="
					+ PerfHelper.getStringData("p_text_setting")
					+ "&mode="
					+ PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + e);
			
			break;
		case 1004:
			Utils.showToast("服务异常请稍后...");
			break;
		case 10014:
			// Share text is two spaces, the title, a space, then msg.obj as a string.
			fragment.shortUrl = "  " + fragment.listItem.title+" "+ msg.obj;
			DataRepository.updateField("readitem", fragment.listItem.n_mark,
					"shorturl", fragment.shortUrl);
			
			break;
		default:
			break;
		}
	}
}
