package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing; the dialog still closes on click.
 */
class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    EmptyDialogClickListener2(WqDeleteLongClickListener wqDeleteLongClickListener) {
    }

    public void onClick(DialogInterface logoutDialog, int witch) {
    }
}
