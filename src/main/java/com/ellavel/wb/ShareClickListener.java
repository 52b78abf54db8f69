/*
 * Handles a tap in the info fragment: with a bound Sina account it starts a LoadTask, otherwise it
 * opens the binding screen through an intent action.
 */
package com.ellavel.wb;

import android.content.Intent;
import android.view.View;

import com.ellavel.basefragment.LoadTask;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

class ShareClickListener implements View.OnClickListener {
	final WeiboInfoFragment fragment;

	ShareClickListener(WeiboInfoFragment weiboInfoFragment) {
		fragment = weiboInfoFragment;
	}

	@Override
	public void onClick(View view) {
		// isLoading is set before the task starts, so repeated taps are ignored until something
		// clears it.
		if ( !fragment.isLoading ) {
			if (PerfHelper.getBooleanData("p_share_state_settingsina"))
				try {
					fragment.loadingText.setText(fragment.activity.getResources().getString(WeiboStrings.loading));
					fragment.loadingView.setVisibility(View.VISIBLE);
					fragment.isLoading = true;
					(new LoadTask(fragment)).execute();
				} catch (Exception execp) {
					execp.printStackTrace();
				}
			else {
				String bPostUrl = fragment.bindUrl + "?pid=" + FinalVariable.pid + "&cid=3" + "&uid=" + PerfHelper.getStringData("p_user_setting");
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", bPostUrl + "&sname=sina");
				intent.putExtra("sname", "sina");
				intent.setAction(fragment.getResources().getString(WeiboStrings.activity_share_bind));
				// Request code 1 marks this binding request when its result comes back to the
				// fragment.
				fragment.startActivityForResult(intent, 1);
			}
		}
	}
}
