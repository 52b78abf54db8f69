/*
 * Click listener that dismisses the dialog held in the main activity's dialog field, which it
 * reads at click time, not at construction.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

final class MainDialogDismissListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

    final MainActivity activity;

    MainDialogDismissListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }
}
