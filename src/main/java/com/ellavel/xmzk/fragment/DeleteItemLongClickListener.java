/*
 * Long-press handler for the QRTistFragment list: it opens an AlertDialog whose positive button
 * runs ConfirmDeleteListener with the pressed position and item, and whose negative button runs
 * CancelDeleteListener.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class DeleteItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final QRTistFragment fragment;

    DeleteItemLongClickListener(QRTistFragment qrTistFragment){
        fragment = qrTistFragment;
    }
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id){
        // The item is read at press time and passed to the confirm listener, so the later delete
        // uses this item's n_mark even if the list changes meanwhile.
        final Listitem item = (Listitem)parent.getItemAtPosition(position);
        (new android.app.AlertDialog.Builder(fragment.getActivity())).setMessage("\u60A8\u786E\u8BA4\u8981\u5220\u9664\u672C\u6761\u8BB0\u5F55\u5417\uFF1F").setPositiveButton("\u786E\u5B9A", new ConfirmDeleteListener(this, position, item)).setNegativeButton("\u53D6\u6D88", new CancelDeleteListener(this)).show();
        // Returning true consumes the long click, so the list delivers no normal click after it.
        return true;
    }
}
