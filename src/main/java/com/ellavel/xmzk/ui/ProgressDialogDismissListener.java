/*
 * Click listener that dismisses the dialog passed at construction, so each instance is bound to
 * one dialog and not to a field on the activity.
 */
package com.ellavel.xmzk.ui;

import android.app.Dialog;
import android.view.View;

final class ProgressDialogDismissListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final LckpArticleActivity activity;
    private final Dialog dialog;

    ProgressDialogDismissListener(LckpArticleActivity lckparticleactivity, Dialog dialog) {
        super();
        activity = lckparticleactivity;
        this.dialog = dialog;
    }
}
