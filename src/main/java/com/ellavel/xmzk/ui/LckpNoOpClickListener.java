/*
 * Click listener whose onClick does nothing, so clicks on any view it is set on have no effect.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

final class LckpNoOpClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

    final LckpArticleActivity activity;

    LckpNoOpClickListener(LckpArticleActivity lckparticleactivity) {
        super();
        activity = lckparticleactivity;
    }
}
