/*
 * Long-press listener for CollectListFragment's list: it asks for confirmation before deleting the
 * pressed row, handing the raw position and item to CollectDeleteConfirmListener.
 */
package com.ellavel.xmzk.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class CollectLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectListFragment fragment;

    CollectLongClickListener(CollectListFragment collectListFragment) {
        this.fragment = collectListFragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView,
            View view, int position, long id) {
        // getItemAtPosition takes the same header-inclusive position that is passed to the confirm
        // listener, so both refer to the same row.
        final Listitem item = (Listitem) adapterView
                .getItemAtPosition(position);
        // The dialog is built on fragment.getActivity(), so the fragment must be attached when the
        // long press arrives.
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage("您确认要删除本条记录吗？")
                .setPositiveButton("确定",
                        new CollectDeleteConfirmListener(
                                this, position, item))
                .setNegativeButton("取消",
                        new CollectDeleteCancelListener(this))
                .show();
        // Returning true reports the long press as consumed, so no item click follows it.
        return true;
    }
}
