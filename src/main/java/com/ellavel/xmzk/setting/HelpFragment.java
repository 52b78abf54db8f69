/*
 * Shows one help page, an image picked by iconRes with a matching caption. The page view is
 * inflated once and kept; because the instance is retained, later onCreateView calls put that same
 * view into a new RelativeLayout wrapper. iconRes is saved under icon_url and read back when saved
 * state is present.
 */
package com.ellavel.xmzk.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.xmzk.R;

public class HelpFragment extends Fragment {

	public Context			context;
	public View				view;
	public RelativeLayout 	container;
	
	ImageView	icon;
	TextView	text;
	int			iconRes;


	/**
	 * The framework recreates fragments through a no-argument constructor; iconRes then starts at
	 * 0 until saved state restores it.
	 */
	public HelpFragment() {
		this(0);

	}

	public HelpFragment(int iconRes) {
		this.iconRes = iconRes;
		// Retaining the instance keeps view and iconRes across activity recreation, which the
		// reuse branch in onCreateView depends on.
		setRetainInstance(true);
	}

	/**
	 * Needs view to be inflated first, since both lookups search inside it.
	 */
	public void bindViews(LayoutInflater inflater) {

		icon = (ImageView) view.findViewById(R.id.listitem_help_icon);
		text = (TextView) view.findViewById(R.id.help_text);
		
		// An iconRes other than the four help drawables, such as the default 0, leaves the caption
		// unchanged because the switch has no default.
		icon.setImageResource(iconRes);

		switch (iconRes) {
		case R.drawable.help_1:
			text.setText("首页");
			break;
		case R.drawable.help_2:
			text.setText("列表页");
			break;
		case R.drawable.help_3:

			text.setText("正文页");
			break;
		case R.drawable.help_4:

			text.setText("封面栏目");
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Saved state wins over the constructor value.
		if (savedInstanceState != null) {
			iconRes = savedInstanceState.getInt("icon_url");
		}

		context = inflater.getContext();
		if (view == null) {

			this.container = new RelativeLayout(context);
			this.container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			// Inflating with no parent ignores the XML root's layout params; the wrapper, set to
			// fill its parent, gives the page its size.
			view = inflater.inflate(R.layout.listitem_help, null);

			bindViews(inflater);
			
			this.container.addView(view);

		} else {

			// The old wrapper is emptied so view has no parent before it joins the new wrapper;
			// adding a view that still has a parent throws.
			this.container.removeAllViews();
			this.container = new RelativeLayout(getActivity());
			this.container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			this.container.addView(view);
		}

		return this.container;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("icon_url", iconRes);
	}
}
