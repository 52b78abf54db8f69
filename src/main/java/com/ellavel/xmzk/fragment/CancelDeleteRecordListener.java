/*
 * Negative-button handler for the confirmation dialog of DeleteRecordLongClickListener; onClick
 * does nothing, so cancelling leaves both the list and the database as they were.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class CancelDeleteRecordListener implements android.content.DialogInterface.OnClickListener {
    final DeleteRecordLongClickListener listener;
    CancelDeleteRecordListener(DeleteRecordLongClickListener listener){
        this.listener = listener;
    }
    public void onClick(DialogInterface dialog, int which){
    }
}
