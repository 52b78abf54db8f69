package com.ellavel.xmzk.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Groups one list row's child views in fields visible to the package.
 */
class ListItemViewHolder {
    ImageView avatarImage;
    TextView nameView;
    TextView timeView;
    TextView titleView;
    FrameLayout bindContainer;
    LinearLayout commentBar;
    TextView commentLabel;
    TextView commentCount;
    FrameLayout imageFrame;
    TextView authorView;
    TextView dateView;
    TextView bindText;
    ImageView thumbImage;
}
