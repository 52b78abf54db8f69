/*
 * Dialog-button handler that starts clearing the cache: it shows a progress dialog on the setting
 * fragment's context, then hands the work to a new ClearCacheThread, which closes that dialog when
 * it finishes.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

import com.ellavel.loadimage.Utils;

class ClearCacheListener implements android.content.DialogInterface.OnClickListener {
    ClearCacheListener(SettingFragment settingFragment){
        super();
        fragment = settingFragment;
    }

    final SettingFragment fragment;
    public void onClick(DialogInterface dialogInterface, int i){
        Utils.showProcessDialog(fragment.context, "\u6B63\u5728\u6E05\u9664\u7F13\u5B58...");
        (new ClearCacheThread(this)).start();
    }
}
