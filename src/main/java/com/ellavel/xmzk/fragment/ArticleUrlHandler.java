/*
 * Handles AraticleFragment's load results by msg.what. Code 1001 starts a read timer and loads the
 * article page into webView with the saved font, mode and scroll settings; 1004 shows a
 * service-error toast; 10014 builds and stores a share text; every other code is ignored.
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

class ArticleUrlHandler extends Handler {
    final AraticleFragment fragment;

    ArticleUrlHandler(AraticleFragment araticleFragment) {
        this.fragment = araticleFragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // The timer starts from fragment.startTime and is tagged "article", the item's nid
                // and "net".
                fragment.readTimer = new TimeRecord(
                        fragment.startTime, "article",
                        fragment.currentItem.nid,
                        "net");
                // Query tail appended to the page URL; Build.MODEL is URL-encoded, so a model name
                // such as "AB 12" is sent as AB+12.
                String urlParam = "&uid=" + PerfHelper.getStringData("p_user_setting")
                        + "&e=" + JniUtils.getkey()
                        + "&platform=a" + "&pid=" + FinalVariable.pid
                        + "&mobile=" + URLEncoder.encode(Build.MODEL);

                System.out.println(fragment.context.getResources().getString(
                        R.string.article_url)
                        + fragment.currentItem.nid
                        + "&fontsize=" + PerfHelper.getStringData("p_text_setting")
                        + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE)
                        + "&scrolly=" + PerfHelper.getIntData("article_mark_"
                        + fragment.currentItem.nid));
                // A list_type of "3" selects article_zl_url and any other value selects
                // article_url, giving base+nid+"&fontsize=F&mode=M&scrolly=S"+urlParam, where S is
                // the value saved under article_mark_+nid.
                fragment.webView
                        .loadUrl(
                                fragment.getResources().getString(
                                        fragment.currentItem.list_type.equals("3") ? R.string.article_zl_url : R.string.article_url)
                                        + fragment.currentItem.nid
                                        + "&fontsize=" + PerfHelper.getStringData("p_text_setting")
                                        + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE)
                                        + "&scrolly=" + PerfHelper.getIntData("article_mark_"
                                        + fragment.currentItem.nid)
                                        + urlParam);


                return;
            case 1004:
                Utils.showToast("服务异常请稍后...");
                return;
            case 10014:


                // Title T and obj U give "  T U"; the same string is then written to the readitem
                // row's shorturl field for this n_mark.
                fragment.shortUrl = "  "+ fragment.currentItem.title + " " + msg.obj;
                DataRepository.updateField("readitem",fragment.currentItem.n_mark,"shorturl", fragment.shortUrl);
                return;
            default:
                return;
        }
    }
}
