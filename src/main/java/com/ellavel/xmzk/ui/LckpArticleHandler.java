package com.ellavel.xmzk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiUrls;
import com.ellavel.data.DataRepository;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

/**
 * Shows the article loaded by LckpLoadTask. Only 1001 is handled; every other code, including the
 * 1004 failure, is ignored.
 */
class LckpArticleHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        String con;
        switch (msg.what) {
            default:
                return;

            case 1001:
                // The item is marked read twice, through DataRepository and in the readitem table,
                // before its content is shown.
                DataRepository.markRead(activity.mCurrentItem.n_mark, "");
                DataRepository.updateField("readitem", activity.mCurrentItem.n_mark, "read", "true");
                activity.findViewById(R.id.loading).setVisibility(View.GONE);
                activity.findViewById(R.id.wenda_view).setVisibility(View.VISIBLE);
                // The title is shown with a leading "@".
                activity.titleView.setText((new StringBuilder("@")).append(activity.dataItem.title).toString());
                activity.dateView.setText(activity.dataItem.u_date);
                activity.desView.setText(activity.dataItem.des);
                con = PerfHelper.getStringData("p_text_setting");
                // The image URLs are ApiUrls.baseUrl followed by dataItem.icon here and by
                // dataItem.other2 below.
                ShareApplication.imageLoader.displayImage((new StringBuilder(String.valueOf(ApiUrls.baseUrl))).append(activity.dataItem.icon).toString(), activity.iconView);
                activity.other1View.setText(activity.dataItem.other1);
                activity.otherView.setText(activity.dataItem.other);
                ShareApplication.imageLoader.displayImage((new StringBuilder(String.valueOf(ApiUrls.baseUrl))).append(activity.dataItem.other2).toString(), activity.other2View);
                // apply the user's text size setting (small / medium / big)
                if ("s".equals(con)) {
                    activity.desView.setTextSize(15F);
                    activity.otherView.setTextSize(15F);
                } else if ("m".equals(con)) {
                    activity.desView.setTextSize(17F);
                    activity.otherView.setTextSize(17F);
                } else if ("b".equals(con)) {
                    activity.desView.setTextSize(19F);
                    activity.otherView.setTextSize(19F);
                }
                // Any other p_text_setting value keeps the sizes from the layout.
                break;
        }
    }

    final LckpArticleActivity activity;

    LckpArticleHandler(LckpArticleActivity lckparticleactivity) {
        super();
        activity = lckparticleactivity;
    }
}
