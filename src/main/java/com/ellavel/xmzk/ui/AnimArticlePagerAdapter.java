/*
 * State pager for AnimArticleActivity. Every getItem call builds a new NewsArticleFragment from
 * the position, the activity's viewPager and the activity, and the page count is fixed at
 * construction. destroyItem saves the page's scroll position, then lets the base class remove the
 * page, printing any failure.
 */
package com.ellavel.xmzk.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ellavel.xmzk.fragment.AraticleFragment;
import com.ellavel.xmzk.fragment.NewsArticleFragment;

public class AnimArticlePagerAdapter extends
        FragmentStatePagerAdapter {

    final AnimArticleActivity activity;
    private final int itemCount;

    public AnimArticlePagerAdapter(final AnimArticleActivity activity, final FragmentManager fm, final int itemCount) {
        super(fm);
        this.activity = activity;
        this.itemCount = itemCount;
    }

    @Override
    public Fragment getItem(final int position) {
        return NewsArticleFragment.newInstance(position, activity.viewPager, activity);
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Every page must be an AraticleFragment, or this cast throws before anything is saved.
        // The save sits outside the try, so its errors are not caught.
        final AraticleFragment frag = (AraticleFragment) object;
        frag.saveScrollPosition();
        try {
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
