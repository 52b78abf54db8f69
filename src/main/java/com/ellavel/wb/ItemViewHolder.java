/*
 * Plain holder of one status row's views: picture, author, time, text, counters, source and
 * avatar, plus a group for the embedded retweet.
 */
package com.ellavel.wb;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	FrameLayout picContainer;
	ImageView picView;
	TextView nameView;
	TextView timeView;
	TextView textView;
	TextView commentCountView;
	TextView repostCountView;

	LinearLayout retweetLayout;
	FrameLayout retweetPicContainer;
	TextView retweetTextView;
	TextView retweetNameView;
	TextView sourceView;
	ImageView avatarView;

}
