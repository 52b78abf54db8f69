/*
 * Hosts a part screen built from one shared second-level view with a title and a home button.
 * createFragment builds the fragment for each tab type, a NormalListFragment by default.
 * Subclasses set the part type, override updateTitle and may map tab types to other fragments. The
 * part type survives re-creation through the saved instance state.
 */
package com.ellavel.xmzk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.xmzk.R;

public class PartFragment extends Fragment {
	String partType;

	public Fragment createFragment(int partPosition, String type_) {
		return NormalListFragment.newInstance(type_, partType);
	}

	public TextView titleView;

	public void updateTitle() {
		titleView.setText("");
	}

	LinearLayout container;
	View homeButton;
	PartQingsongSecondView secondView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The saved value is used only when no part type was set before the view is built.
		if (partType == null && savedInstanceState != null
				&& savedInstanceState.containsKey("PartFragment:parttype"))
			this.partType = savedInstanceState.getString("PartFragment:parttype");
		
		// The second view is kept across view re-creation and moved into a new container each
		// time. The old container is emptied first, because a view can have only one parent.
		if (secondView == null) {
			System.out.println("重新加载");
			secondView = new PartQingsongSecondView(this, getActivity());
			this.container = new LinearLayout(getActivity());
			this.container.addView(secondView);
		} else {
			if (this.container != null)
				this.container.removeAllViews();
			this.container = new LinearLayout(getActivity());
			this.container.addView(secondView);

		}
		System.out.println("打印1:" + secondView);
		this.titleView = (TextView) secondView
				.findViewById(R.id.title_title_second);
		System.out.println("打印:" + this.titleView);
		// updateTitle runs only after titleView is found, since subclass overrides write to it.
		updateTitle();
		homeButton = secondView.findViewById(R.id.title_home_second);
		homeButton.setOnClickListener(new PartFragmentBackListener(this));
		return this.container;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("PartFragment:parttype", this.partType);
	}

	public void updateTabColors(View itemView, View lastSelected) {
		// Tabs must be TextViews: the new tab turns white and the previous one red.
		TextView tv = (TextView) itemView;
		tv.setTextColor(Color.parseColor("#ffffff"));
		if (lastSelected != null) {
			TextView lastText = (TextView) lastSelected;
			lastText.setTextColor(Color.parseColor("#e60012"));
		}
		if (lastSelected != null && itemView.getTag().equals(lastSelected.getTag())) {
			return;
		}
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

}
