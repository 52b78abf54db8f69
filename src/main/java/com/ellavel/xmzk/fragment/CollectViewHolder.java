package com.ellavel.xmzk.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's views plus the owning fragment; callers fill the view fields.
 */
public class CollectViewHolder {
	public ImageView	imageView;
	public TextView		titleView;
	public TextView		sourceView;
	public TextView		dateView;
	final CollectListFragment	fragment;

	public CollectViewHolder(CollectListFragment listFragment) {
		fragment = listFragment;
	}

}
