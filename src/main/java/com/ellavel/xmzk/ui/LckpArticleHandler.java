/*
 * Applies LckpLoadTask's result to LckpArticleActivity. The task stores the loaded article in
 * activity.item before it sends a message, and this handler reads item and mCurrentItem from the
 * activity. On success it records the list item as read, swaps the loading view for the content
 * view, and fills the title, date, description, two texts and two images.
 */
package com.ellavel.xmzk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiUrls;
import com.ellavel.data.DataRepository;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

/**
 * Shows the article loaded by LckpLoadTask (1001); on the 1004 failure the loading view goes and
 * an error toast shows. Every other code is ignored.
 */
class LckpArticleHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        String con;
        switch (msg.what) {
            default:
                return;

            case 1004:
                // Unlike the success case, wenda_view is not made visible here.
                activity.findViewById(R.id.loading).setVisibility(View.GONE);
                Utils.showToast(R.string.network_error);
                break;

            case 1001:
                // Read state is recorded before any view changes, keyed by the list item's n_mark
                // rather than by the loaded item.
                DataRepository.markRead(activity.mCurrentItem.n_mark, "");
                DataRepository.updateField("readitem", activity.mCurrentItem.n_mark, "read", "true");
                activity.findViewById(R.id.loading).setVisibility(View.GONE);
                activity.findViewById(R.id.wenda_view).setVisibility(View.VISIBLE);
                // The title is shown with a leading "@", so "News" becomes "@News".
                activity.titleText.setText((new StringBuilder("@")).append(activity.item.title).toString());
                activity.timeText.setText(activity.item.u_date);
                activity.descText.setText(activity.item.des);
                // The text size preference is "s", "m" or "b"; any other value, or null, leaves
                // the sizes unchanged.
                con = PerfHelper.getStringData("p_text_setting");
                // The image URLs are ApiUrls.baseUrl followed by item.icon here and by
                // item.other2 below.
                ShareApplication.imageLoader.displayImage((new StringBuilder(String.valueOf(ApiUrls.baseUrl))).append(activity.item.icon).toString(), activity.imageView);
                activity.bottomTitle.setText(activity.item.other1);
                activity.bottomDesc.setText(activity.item.other);
                ShareApplication.imageLoader.displayImage((new StringBuilder(String.valueOf(ApiUrls.baseUrl))).append(activity.item.other2).toString(), activity.bottomImage);
                // apply the user's text size setting (small / medium / big)
                if ("s".equals(con)) {
                    // Sizes step by 2 sp: 15 for small, 17 for medium, 19 for big.
                    // setTextSize(float) reads its value as scaled pixels.
                    activity.descText.setTextSize(15F);
                    activity.bottomDesc.setTextSize(15F);
                } else if ("m".equals(con)) {
                    activity.descText.setTextSize(17F);
                    activity.bottomDesc.setTextSize(17F);
                } else if ("b".equals(con)) {
                    activity.descText.setTextSize(19F);
                    activity.bottomDesc.setTextSize(19F);
                }
                break;
        }
    }

    final LckpArticleActivity activity;

    LckpArticleHandler(LckpArticleActivity lckparticleactivity) {
        super();
        activity = lckparticleactivity;
    }
}
