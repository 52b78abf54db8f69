/*
 * Part screen titled 轻松一刻 that shows its left title button and picks a fragment per tab type. Type
 * 312 gives a Weibo feed for a fixed account id, 313 and 314 get their own list fragments, and any
 * other type gets a NormalListFragment.
 */
package com.ellavel.xmzk.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ellavel.xmzk.R;

public class PartFragment_qingsong extends PartFragment {
	public static PartFragment newInstance(String partType) {
		PartFragment_qingsong f = new PartFragment_qingsong();
		f.setPartType(partType);
		return f;
	}

	@Override
	public Fragment createFragment(int partPosition, String type_) {
		Fragment f = null;
		if (type_.equals("312")) {
			f = WeiboFragment
					.newInstance("1681029540", partType);
		} else if (type_.equals("313")) {
			f = TubaListFragment.newInstance(type_, partType);
		} else if(type_.equals("314"))
		{
			f = ZhuanlanListFragment.newInstance(type_, partType);
		}
		else {
			f = NormalListFragment.newInstance(type_, partType);
		}
		return f;
	}

	@Override
	public void updateTitle() {
		titleView.setText("轻松一刻");
		secondView.findViewById(R.id.second_left).setVisibility(View.VISIBLE);
	}
}
