/*
 * Negative-button handler for a setting fragment dialog; onClick does nothing, so choosing it only
 * closes the dialog.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class NoopCancelListener implements android.content.DialogInterface.OnClickListener {
    NoopCancelListener(SettingFragment settingFragment){
        super();
        fragment = settingFragment;
    }
    final SettingFragment fragment;

    public void onClick(DialogInterface dialogInterface, int i){
    }
}
