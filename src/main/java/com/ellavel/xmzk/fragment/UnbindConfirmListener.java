package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.ellavel.data.WeiboPusher;
import com.ellavel.loadimage.Utils;

/**
 * Starts unbinding the account named by the view's tag, which must be non-null.
 */
class UnbindConfirmListener implements android.content.DialogInterface.OnClickListener {
    UnbindConfirmListener(SettingFragment settingFragment, View view){
        fragment = settingFragment;
        this.view = view;
    }
    final SettingFragment fragment;

    private final View view;
    public void onClick(DialogInterface dialogInterface, int i){
        Utils.showProcessDialog(fragment.context, "\u6B63\u5728\u53D6\u6D88\u7ED1\u5B9A...");
        // The result arrives through an UnbindHandler, and the progress dialog stays open until
        // that handler dismisses it.
        WeiboPusher.unbindWeibo(view.getTag().toString(), new UnbindHandler(fragment));
    }
}
