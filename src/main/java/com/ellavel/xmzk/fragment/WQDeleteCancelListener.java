/*
 * Negative-button listener that ignores its argument and does nothing, so the dialog just closes
 * on cancel.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class WQDeleteCancelListener implements DialogInterface.OnClickListener {
    WQDeleteCancelListener(WQListLongClickListener wQListLongClickListener) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
