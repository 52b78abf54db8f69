/*
 * Reacts to menu open or close changes by animating the home menu button, using the activity's
 * isAnimEnd flag so only one animation starts at a time.
 */
package com.ellavel.xmzk.ui;

import android.view.View;

import com.ellavel.xmzk.fragment.OnStateChangeListener;

final class HomeMenuListener implements OnStateChangeListener {

    @Override
    public void onStateChanged(boolean openmenu) {
        // only animate when the menu button is not already in the requested state
        if ((!openmenu || activity.menu_btn.getVisibility() != View.VISIBLE) && (openmenu || activity.menu_btn.getVisibility() != View.INVISIBLE)) {
            if (activity.isAnimEnd) {
                // Cleared before animating; MenuButtonAnimListener sets it back to true on
                // animation end, and until then further state changes are dropped.
                activity.isAnimEnd = false;
                activity.animateMenu(openmenu);
                return;
            }
        }
    }

    final HomeActivity activity;

    HomeMenuListener(HomeActivity homeactivity) {
        super();
        activity = homeactivity;
    }
}
