package com.ellavel.xmzk.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one list row's thumbnail, title and image views so they are looked up once.
 */
class ItemViewHolder {
	ImageView thumbView;
	TextView titleView;
	ImageView imageView;
}
