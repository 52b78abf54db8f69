/*
 * Holds the views of one expandable row of the QRTistFragment list. Click handlers such as
 * ItemClickListener read it from the row view's tag to reach the arrow, divider, expand view and
 * child container directly.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
    final QRTistFragment fragment;

    public ImageView arrowImage;
    public View bottomDivider;
    public LinearLayout childContainer;
    public View childViews[];
    public View commentButton;
    public View expandView;
    public View forwardButton;
    public ImageView iconImage;
    public TextView desText;
    public TextView dateText;
    public TextView titleText;

    public ViewHolder(QRTistFragment qrTistFragment){
        fragment = qrTistFragment;
    }
}
