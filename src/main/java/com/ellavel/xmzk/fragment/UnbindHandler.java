/*
 * Receives the result of an unbind request for the setting fragment. Code 10000 refreshes the
 * share list, closes the progress dialog and shows a toast. Code 10002 closes the dialog and shows
 * a different toast. Any other code is ignored and leaves the dialog open.
 */
package com.ellavel.xmzk.fragment;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;

class UnbindHandler extends Handler {
    UnbindHandler(SettingFragment settingFragment){
        super();
        fragment = settingFragment;
    }

    final SettingFragment fragment;

    public void handleMessage(android.os.Message msg){
        switch(msg.what) {
            case 10000: 
                fragment.refreshShareList();
                Utils.dismissProcessDialog();
                Utils.showToast("\u53D6\u6D88\u7ED1\u5B9A\u6210\u529F");
                break;
            case 10002: 
                Utils.dismissProcessDialog();
                Utils.showToast("\u53D6\u6D88\u7ED1\u5B9A\u5931\u8D25");
                break;
        }
    }
}
