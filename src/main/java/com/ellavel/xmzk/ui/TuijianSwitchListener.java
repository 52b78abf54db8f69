/*
 * Flips the activity's tuijian_switch on each click and swaps the image to the open or closed
 * picture. BindWebViewClient reads this flag after a bind to decide whether to make the suggestion
 * call.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

import com.ellavel.xmzk.R;

class TuijianSwitchListener implements View.OnClickListener {
	final WeiboBangdingActivity activity;

	TuijianSwitchListener(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tuijian_switch) {
			activity.tuijian_switch_imageview.setBackgroundResource(R.drawable.bind_tuijian_close);
			activity.tuijian_switch = false;
		} else {
			activity.tuijian_switch_imageview.setBackgroundResource(R.drawable.bind_tuijian_open);
			activity.tuijian_switch = true;
		}
	}
}
