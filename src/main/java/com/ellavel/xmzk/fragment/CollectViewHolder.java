/*
 * Groups the icon, title, description and author views of one collect list row with the
 * CollectListFragment passed to its constructor.
 */
package com.ellavel.xmzk.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class CollectViewHolder {
	public ImageView	iconView;
	public TextView		titleView;
	public TextView		desView;
	public TextView		authorView;
	final CollectListFragment	fragment;

	public CollectViewHolder(CollectListFragment listFragment) {
		fragment = listFragment;
	}

}
