/*
 * Negative-button listener that ignores its constructor argument and does nothing on click, so the
 * dialog simply closes.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class CollectDeleteCancelListener implements DialogInterface.OnClickListener {
    CollectDeleteCancelListener(
            CollectLongClickListener collectLongClickListener) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
