/*
 * Forwards each click, with the clicked view, to the setting fragment's things method, which
 * decides what the click does.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;

class SettingClickListener implements android.view.View.OnClickListener {
    SettingClickListener(SettingFragment settingFragment){
        super();
        fragment = settingFragment;
    }
    final SettingFragment fragment;
    public void onClick(View view){
        fragment.things(view);
    }
}
