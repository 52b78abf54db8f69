/*
 * Click listener that dismisses the dialog given to its constructor, whatever view was clicked;
 * the fragment reference is only stored.
 */
package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
    DismissDialogListener(QRTistFragment qrTistFragment, Dialog dialog){
        fragment = qrTistFragment;
        this.dialog = dialog;
    }
    final QRTistFragment fragment;

    private final Dialog dialog;
    public void onClick(View v){
        dialog.dismiss();
    }
}
