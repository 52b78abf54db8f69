/*
 * Positive-button handler for the dialog of DeleteItemLongClickListener: it removes the pressed
 * item from the QRTistFragment adapter's list, redraws the list, then deletes the listitemfa row
 * whose n_mark matches the item.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;

class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
    ConfirmDeleteListener(DeleteItemLongClickListener listener, int i, Listitem listitem){
        this.listener = listener;
        position = i;
        item = listitem;
    }
    final DeleteItemLongClickListener listener;
    private final com.ellavel.entity.Listitem item;
    private final int position;
    public void onClick(DialogInterface dialog, int which){
        // The list position counts header views but the adapter list does not, so the header count
        // is subtracted; with one header, position 3 removes items[2].
        listener.fragment.adapter.items.remove(position-listener.fragment.listView.getHeaderViewsCount());
        listener.fragment.adapter.notifyDataSetChanged();
        DatabaseHelper.getInstance().delete("listitemfa", "n_mark=?", new String[] {
            item.n_mark
        });
    }
}
