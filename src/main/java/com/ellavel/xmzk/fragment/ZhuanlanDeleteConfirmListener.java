/*
 * Confirm action of the Zhuanlan-list delete dialog: removes the pressed row from
 * ZhuanlanListFragment's adapter, refreshes it, and deletes that item's listitemfa row by n_mark.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;

class ZhuanlanDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ZhuanlanLongClickListener listener;
    private final int position;
    private final Listitem item;

    ZhuanlanDeleteConfirmListener(
            ZhuanlanLongClickListener zhuanlanLongClickListener, int i,
            Listitem listitem) {
        this.listener = zhuanlanLongClickListener;
        this.position = i;
        this.item = listitem;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The header count is subtracted to turn the ListView position into an adapter index;
        // position 1 with one header removes index 0.
        listener.fragment.adapter.items
                .remove(this.position
                        - listener.fragment.listView
                                .getHeaderViewsCount());
        listener.fragment.adapter
                .notifyDataSetChanged();
        // The database delete uses the captured item, so it still targets the right row after the
        // adapter shifts.
        DatabaseHelper.getInstance().delete("listitemfa",
                "n_mark=?",
                new String[] { this.item.n_mark });
    }
}
