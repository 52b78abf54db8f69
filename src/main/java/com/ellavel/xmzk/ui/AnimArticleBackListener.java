/*
 * Back-button click handler for the animated article pager. It finds the current page's WebView by
 * tag and checks the static o_items entry for the current position. If that entry holds a
 * non-empty list, it loads empty data with mime type "back" into the WebView and stops. Otherwise
 * it sets any existing entry to null and forwards a back key code to the activity's onKeyDown.
 */
package com.ellavel.xmzk.ui;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.baseui.BaseArticleActivity;

import java.util.ArrayList;

class AnimArticleBackListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The tag is the current position followed by "_wb", so position 3 looks up "3_wb"; the
        // same position string keys o_items below.
        WebView animatewebview = (WebView) activity.viewPager.findViewWithTag((new StringBuilder(String.valueOf(activity.currentPosition))).append("_wb").toString());
        // go back inside the web view while it still has history, otherwise leave the activity
        if (BaseArticleActivity.o_items.get((new StringBuilder(String.valueOf(activity.currentPosition))).toString()) != null &&
                ((ArrayList) BaseArticleActivity.o_items.get((new StringBuilder(String.valueOf(activity.currentPosition))).toString())).size() != 0) {
            animatewebview.loadData("", "back", "");
            return;
        }
        if (BaseArticleActivity.o_items.get((new StringBuilder(String.valueOf(activity.currentPosition))).toString()) != null)
            BaseArticleActivity.o_items.put((new StringBuilder(String.valueOf(activity.currentPosition))).toString(), null);
        // The event is null, so onKeyDown must not read it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    final AnimArticleActivity activity;

    AnimArticleBackListener(AnimArticleActivity activity) {
        super();
        this.activity = activity;
    }
}
