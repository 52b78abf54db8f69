/*
 * Negative-button listener that ignores its argument and does nothing on click, so the dialog
 * simply closes.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class ZhuanlanDeleteCancelListener implements DialogInterface.OnClickListener {
    ZhuanlanDeleteCancelListener(
            ZhuanlanLongClickListener zhuanlanLongClickListener) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
