/*
 * Forwards each click to the activity's things(View), so one listener can serve many views and the
 * activity decides by the view passed.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

final class LckpClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        activity.things(view);
    }

    final LckpArticleActivity activity;

    LckpClickListener(LckpArticleActivity lckparticleactivity) {
        super();
        activity = lckparticleactivity;
    }
}
