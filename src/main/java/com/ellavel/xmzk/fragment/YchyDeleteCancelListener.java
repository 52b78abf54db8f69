/*
 * Cancel listener whose constructor argument is unused and whose click does nothing, so the dialog
 * just closes.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class YchyDeleteCancelListener implements DialogInterface.OnClickListener {
    YchyDeleteCancelListener(YchyLongClickListener ychyLongClickListener) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
