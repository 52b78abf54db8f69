/*
 * A full-screen activity with no title bar, no content of its own and no button handling beyond
 * its base class.
 */
package com.ellavel.xmzk.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ellavel.baseui.BaseActivity;

public class ShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void things(View v) {
    }
}
