/*
 * A click on the view this handler is attached to dismisses the single dialog fixed at
 * construction.
 */
package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog; the fragment argument is not kept.
 */
class ArticleDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    ArticleDialogDismissListener(AraticleFragment araticleFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
