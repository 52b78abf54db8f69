package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog it was given.
 */
class CloseDialogListener implements android.view.View.OnClickListener {
    CloseDialogListener(QRTistFragment singler, Dialog dialog2){
        fragment = singler;
        dialog = dialog2;
    }
    final QRTistFragment fragment;

    private final Dialog dialog;
    public void onClick(View v){
        dialog.dismiss();
    }
}
