/*
 * Applies WeiboInfoFragment's load results to its views, chosen by msg.what, after hiding the
 * progress bar. 1001 shows the content; 1002 removes the footer, shows an empty notice or
 * refreshes the header; 1004 and 1007 toast an error and hide loading; 1006 re-attaches the
 * footer; 1011 empties the list before showing content.
 */
package com.ellavel.xmzk.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

class WeiboInfoHandler extends Handler {
    final WeiboInfoFragment fragment;

    WeiboInfoHandler(WeiboInfoFragment weiboInfoFragment) {
        this.fragment = weiboInfoFragment;
    }

    public void handleMessage(Message msg) {
        // Every message hides the progress bar first.
        fragment.progressView.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
            	fragment.showContent();
                return;
            case 1002:
                // 1002 does anything only while both views exist and the footer is attached.
                if (fragment.listView != null && fragment.footerView != null && fragment.listView.getFooterViewsCount() > 0) {
                    if (PerfHelper.getBooleanData("p_share_state_settingsina")) {
                        // With exactly one adapter item, the footer stays attached, loadingText
                        // reads "no comments yet" and loadingView is hidden.
                        if (fragment.adapter.items.size() == 1) {

                            fragment.loadingText.setText("暂无评论");
                            fragment.loadingView.setVisibility(View.GONE);
                            return;
                        }
                        fragment.listView.removeFooterView(fragment.footerView);
                        fragment.hideLoading();
                        return;
                    }
                    // When the share flag is off, the header is refreshed and the footer is left
                    // in place.
                    fragment.refreshHeader();
                    return;
                }
                return;
            case 1004:
                Utils.showToast(R.string.network_error);
                fragment.hideLoading();
                return;
            case 1006:
                // The footer-count guard keeps repeated 1006 messages from adding the footer
                // twice.
                if (fragment.listView != null && fragment.footerView != null && fragment.listView.getFooterViewsCount() == 0) {
                    fragment.listView.addFooterView(fragment.footerView);
                    return;
                }
                return;
            case 1007:
                // Unlike 1004, the toast text comes from fragment.errorMessage.
                Utils.showToast(fragment.errorMessage);
                fragment.hideLoading();
                return;
            case 1011:
                // A null adapter or item list skips the clear, but showContent still runs.
                if (!(fragment.adapter == null || fragment.adapter.items == null)) {
                    fragment.adapter.items.clear();
                }
                
                fragment.showContent();
                return;
            default:
                return;
        }
    }
}
