/*
 * Finishes collapsing an expanded row: when the fade-out animation ends, it hides the row's bottom
 * divider, expand view and child container, so the row shrinks only after the fade has played.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideRowAnimationListener implements android.view.animation.Animation.AnimationListener {
    HideRowAnimationListener(ItemClickListener itemclicklistener, com.ellavel.xmzk.fragment.ViewHolder viewholder){
        listener = itemclicklistener;
        holder = viewholder;
    }
    final ItemClickListener listener;
    private final com.ellavel.xmzk.fragment.ViewHolder holder;

    public void onAnimationEnd(Animation animation){
        holder.bottomDivider.setVisibility(View.GONE);
        holder.expandView.setVisibility(View.GONE);
        holder.childContainer.setVisibility(View.GONE);
    }

    /**
     * Repeats and the start of the animation need no action; only its end changes visibility.
     */
    public void onAnimationRepeat(Animation animation){
    }

    public void onAnimationStart(Animation animation){
    }
}
