/*
 * Fills the listener slot of a dialog button that needs no action; neither the constructor nor
 * onClick keeps or changes any state.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing; the dialog still closes on click.
 */
class CancelWqDeleteListener implements DialogInterface.OnClickListener {
    CancelWqDeleteListener(WqDeleteLongClickListener wqDeleteLongClickListener) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
