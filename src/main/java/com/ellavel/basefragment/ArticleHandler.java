/*
 * Runs on the thread that created it and acts on three message codes for the article fragment; any
 * other code is ignored. Code 1001 starts the read timer and loads the article page, 1004 shows a
 * service error toast, and 10014 builds the share text from the title and a short URL and saves
 * it.
 */
package com.ellavel.basefragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.TimeRecord;
import com.ellavel.resource.Strings;
import com.ellavel.data.DataRepository;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;

 class ArticleHandler extends Handler
{
	final AraticleFragment fragment;
	
	ArticleHandler( AraticleFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1001:
			// 增加计时．
			fragment.readTimer = new TimeRecord(fragment.starttime, "article", fragment.currentItem.nid, "net");
			// The session part starts with "&" because it is appended after the query parameters
			// already in the URL; the device model is URL-encoded since it can contain spaces.
			String sessionId = "&uid=" + PerfHelper.getStringData("p_user_setting") + "&e=" + JniUtils.getkey() + "&platform=a&pid=" + FinalVariable.pid + "&mobile=" + URLEncoder.encode(Build.MODEL);
			if (ShareApplication.debugEnabled)
				System.out.println(fragment.context.getResources().getString(Strings.article_url) + fragment.currentItem.nid + "&fontsize=" + PerfHelper.getStringData("p_text_setting") + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + sessionId);
			// This URL must match the one printed above for the debug output to be useful; both
			// are built from the base URL, the item id, the font size and the mode.
			fragment.webView.loadUrl(fragment.context.getResources().getString(Strings.article_url) + fragment.currentItem.nid + "&fontsize=" + PerfHelper.getStringData("p_text_setting") + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + sessionId);
			break;
		case 1004:
			Utils.showToast("服务异常请稍后...");
			break;
		case 10014:
			// The text is two spaces, the title, a space, then msg.obj as a string, so a null obj
			// gives the word null.
			fragment.shortUrl = "  "+fragment.currentItem.title + " " + msg.obj;
			// The stored value is keyed by the item's n_mark in readitem, so the short URL
			// survives after this fragment is gone.
			DataRepository.updateField("readitem", fragment.currentItem.n_mark, "shorturl", fragment.shortUrl);
			break;
		}
	}
}
