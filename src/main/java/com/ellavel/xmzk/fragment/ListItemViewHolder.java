/*
 * Plain holder of package-level view references for one list row: images, text views and the frame
 * and layout views for a retweet. It has no behaviour; whatever fills and reads it decides which
 * fields are set.
 */
package com.ellavel.xmzk.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListItemViewHolder {
    ImageView pictureIcon;
    TextView commentCountView;
    TextView repostCountView;
    TextView userNameView;
    FrameLayout retweetImageFrame;
    LinearLayout retweetLayout;
    TextView retweetNameView;
    TextView retweetTextView;
    FrameLayout imageFrame;
    TextView createdTimeView;
    TextView statusTextView;
    TextView sourceView;
    ImageView profileImage;
}
