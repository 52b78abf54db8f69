/*
 * Click handler for WeiboInfoFragment's bind action. When the p_share_state_settingsina flag is
 * set, it shows the loading text and starts a LoadTask. Otherwise it opens the share-bind activity
 * for a result, with a bind URL built from the fragment's bindUrl, pid and stored user id.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.view.View;

import com.ellavel.basefragment.LoadTask;
import com.ellavel.xmzk.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

class WeiboBindClickListener implements View.OnClickListener {
    final WeiboInfoFragment fragment;

    WeiboBindClickListener(WeiboInfoFragment weiboInfoFragment) {
        this.fragment = weiboInfoFragment;
    }

    /**
     * Does nothing while isLoading is set; it is set just before the load task starts.
     */
    public void onClick(View v) {
        if (!fragment.isLoading) {
            // The preference is read on each click, so a change takes effect on the next tap.
            if (PerfHelper
                    .getBooleanData("p_share_state_settingsina")) {
                try {
                    fragment.loadingText
                            .setText(fragment.activity
                                    .getResources().getString(
                                            R.string.loading));
                    fragment.loadingView
                            .setVisibility(View.VISIBLE);
                    // isLoading is set before execute, so a second tap during the load is ignored.
                    fragment.isLoading = true;
                    new LoadTask(
                            fragment).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With bindUrl B, pid P and user U, the m_mainurl extra becomes
                // B?pid=P&cid=3&uid=U&sname=sina.
                String weibourl = fragment.bindUrl
                        + "?pid=" + FinalVariable.pid
                        + "&cid=3" + "&uid="
                        + PerfHelper.getStringData("p_user_setting");
                Intent intent = new Intent();
                intent.putExtra("m_mainurl", weibourl
                        + "&sname=sina");
                intent.putExtra("sname", "sina");
                // The action string comes from the activity_share_bind resource rather than an
                // explicit component.
                intent.setAction(fragment
                        .getResources()
                        .getString(
                                R.string.activity_share_bind));
                // Request code 1 marks this bind screen's result when it returns to the fragment.
                fragment.startActivityForResult(
                        intent, 1);
            }
        }
    }
}
