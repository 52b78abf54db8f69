/*
 * Long-press listener for ZhuanlanListFragment's list: it confirms deletion in a dialog and passes
 * the pressed position and item to ZhuanlanDeleteConfirmListener.
 */
package com.ellavel.xmzk.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class ZhuanlanLongClickListener implements AdapterView.OnItemLongClickListener {
    final ZhuanlanListFragment fragment;

    ZhuanlanLongClickListener(ZhuanlanListFragment zhuanlanListFragment) {
        this.fragment = zhuanlanListFragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView,
            View view, int position, long id) {
        // getItemAtPosition receives the header-inclusive position, which is the same value later
        // adjusted by the confirm listener.
        final Listitem item = (Listitem) adapterView
                .getItemAtPosition(position);
        // The dialog needs the fragment's activity, so the fragment must be attached at long-press
        // time.
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage("您确认要删除本条记录吗？")
                .setPositiveButton("确定",
                        new ZhuanlanDeleteConfirmListener(
                                this, position, item))
                .setNegativeButton("取消",
                        new ZhuanlanDeleteCancelListener(this))
                .show();
        // Returning true reports the long press as consumed, so no item click follows it.
        return true;
    }
}
