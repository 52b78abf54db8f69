/*
 * Toggles a QRTistFragment row between expanded and collapsed on each tap, keeping the state in
 * the item's other1 field, where "1" means expanded. Collapsing rotates the arrow up and fades the
 * children out, and HideRowAnimationListener hides them once the fade ends. Expanding binds the
 * item's child list, shows the divider, expand view and children, and rotates the arrow down.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.entity.YCItem;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final QRTistFragment fragment;

    ItemClickListener(QRTistFragment qrTistFragment){
        fragment = qrTistFragment;
    }
    public void onItemClick(AdapterView parent, View view, int position, long id){
        final Listitem item = (Listitem)parent.getItemAtPosition(position);
        if(item.other1.equals("1")) {
            ViewHolder holder = (ViewHolder)view.getTag();
            item.other1 = "";
            holder.arrowImage.startAnimation(fragment.rotateUp(holder.arrowImage));
            // With no children to fade, the row parts are hidden at once instead of waiting for an
            // animation to end.
            if(holder.childContainer.getChildCount() == 0) {
                holder.bottomDivider.setVisibility(View.GONE);
                holder.expandView.setVisibility(View.GONE);
                holder.childContainer.setVisibility(View.GONE);
            } else {
                holder.childContainer.startAnimation(fragment.fadeOut);
                // The listener is set right after the animation starts, which still works because
                // onAnimationEnd fires later; it replaces any earlier listener on the shared
                // fadeOut animation.
                fragment.fadeOut.setAnimationListener(new HideRowAnimationListener(this, holder));
            }
        } else {
             ViewHolder holder = (ViewHolder)view.getTag();
            fragment.listView.setSelection(position);
            // Position 0 is passed unchanged; any other position has the header count subtracted,
            // so with one header position 4 becomes 3 before it reaches bindChildren.
            if(position != 0) {
                position -= fragment.listView.getHeaderViewsCount();
            }
            // The cast requires every expandable item to be a YCItem.
            fragment.bindChildren(holder, ((YCItem)item).li, position);
            holder.expandView.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.arrowImage.startAnimation(fragment.rotateDown(holder.arrowImage));
            item.other1 = "1";
            holder.childContainer.setVisibility(View.VISIBLE);
            holder.childContainer.startAnimation(fragment.fadeIn);
        }
    }
}
