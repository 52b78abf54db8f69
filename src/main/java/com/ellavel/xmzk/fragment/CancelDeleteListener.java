/*
 * Negative-button handler for the confirmation dialog of DeleteItemLongClickListener; onClick does
 * nothing, so cancelling leaves both the list and the database as they were.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
    final DeleteItemLongClickListener listener;

    CancelDeleteListener(DeleteItemLongClickListener listener){
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which){
    }
}
