/*
 * Groups one cover row's views (container, title, a views array, a Panel and an image) with the
 * CoverListFragment passed to its constructor.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.xmzk.view.Panel;

public class CoverViewHolder {
		public LinearLayout	container;
		public TextView		titleView;
		public View[]		views;

		public Panel		panel;
		public ImageView	imageView;
		final CoverListFragment	fragment;

		public CoverViewHolder(CoverListFragment coverListFragment) {
			fragment = coverListFragment;
		}
	}
