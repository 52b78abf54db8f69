/*
 * Works like GuanlianArticleHandler for the LckpArticleFragment: 1001 starts the read timer and
 * loads the page, 1004 shows an error toast, and 10014 stores share text on the readitem row.
 * Unlike that handler, it always uses the article_lckp_url resource, reads resources through
 * fragment.context, and gives the share text a fixed prefix.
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

class LckpArticleHandler extends Handler {
	final LckpArticleFragment fragment;
	LckpArticleHandler(LckpArticleFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			fragment.readTimer = new TimeRecord(fragment.starttime,
					"article", fragment.currentItem.nid,
					"net");
			// Same query suffix as the other article handlers, with the device model URL-encoded.
			String e = "&uid="
					+ PerfHelper
							.getStringData("p_user_setting")
					+ "&e=" + JniUtils.getkey()
					+ "&platform=a&pid=" + FinalVariable.pid
					+"&mobile="+ URLEncoder.encode (Build.MODEL);
			fragment.webView.loadUrl(fragment.context.getResources().getString(
					R.string.article_lckp_url)
					+ fragment.currentItem.nid
					+ "&fontsize="
					+ PerfHelper.getStringData("p_text_setting")
					+ "&mode="
					+ PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + e);
			
			break;
		case 1004:
			Utils.showToast("服务异常请稍后...");
			break;
		case 10014:
			// Share text is two spaces, the fixed prefix, the title, two spaces, then msg.obj.
			fragment.shortUrl = "  老周酷评//对话"+ fragment.currentItem.title+"  "+ msg.obj;
			DataRepository.updateField("readitem", fragment.currentItem.n_mark,
					"shorturl", fragment.shortUrl);
			
			break;
		default:
			break;
		}

	
	}


}
