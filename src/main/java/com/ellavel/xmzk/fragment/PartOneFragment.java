/*
 * Part screen titled 大新闻 whose tabs all use the base class's NormalListFragment.
 */
package com.ellavel.xmzk.fragment;

public class PartOneFragment extends PartFragment {
	public static PartOneFragment newInstance(String type) {
		PartOneFragment fragment = new PartOneFragment();
		fragment.setPartType(type);
		return fragment;
	}

	@Override
	public void updateTitle() {
		this.titleView.setText("大新闻");
	}
}
