/*
 * Turns a view click into a back-key press by calling onKeyDown with KEYCODE_BACK on the setting
 * fragment's activity, passing no KeyEvent object.
 */
package com.ellavel.xmzk.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener implements android.view.View.OnClickListener {
    BackKeyClickListener(SettingFragment settingFragment){
        super();
        fragment = settingFragment;
    }
    final SettingFragment fragment;

    public void onClick(View view){
        fragment.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
