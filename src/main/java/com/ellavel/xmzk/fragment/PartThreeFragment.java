/*
 * Part screen titled 报道集萃 that holds the enclosing image pager. The tab at position 2 gets a
 * CoverListFragment with that pager, and other tabs get a NormalListFragment. Leaving a tab whose
 * tag's second field is 2 turns paging back on.
 */
package com.ellavel.xmzk.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.xmzk.R;

public class PartThreeFragment extends PartFragment {
	public static PartThreeFragment newInstance(String type, ImageDetailViewPager pager) {
		PartThreeFragment fragment = new PartThreeFragment();
		fragment.init(type, pager);
		return fragment;
	}

	/**
	 * Set only through init, so it is null if the fragment is built any other way.
	 */
	ImageDetailViewPager pager;

	public void init(String type, ImageDetailViewPager pager) {
		super.setPartType(type);
		this.pager = pager;
	}

	@Override
	public Fragment createFragment(int partPosition, String type_) {
		System.out.println(type_ + " " + partType);
		Fragment f;
		if(partPosition == 2) {
			f = CoverListFragment.newInstance(type_, partType, pager);
		}else {
			f = NormalListFragment.newInstance(type_, partType);
		}
		return f;
	}

	@Override
	public void updateTitle() {
		this.titleView.setText("报道集萃");
	}

	@Override
	public void updateTabColors(View itemView, View lastSelected) {
		super.updateTabColors(itemView, lastSelected);
		// The previous tab's red from the base class is replaced with second_color, and the new
		// tab stays white.
		if (lastSelected != null) {
			// Tags must contain a '#' followed by a field, since ts[1] is read without a length
			// check.
			String type = lastSelected.getTag().toString();
			String[] ts = type.split("#");
			if ("2".equals(ts[1])) {
				pager.setScrollEnabled(true);
			}
			((TextView) lastSelected).setTextColor(getResources().getColor(
					R.color.second_color));
		}
		((TextView) itemView).setTextColor(Color.WHITE);
	}
}
