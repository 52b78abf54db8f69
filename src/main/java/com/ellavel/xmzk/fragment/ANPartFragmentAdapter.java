/*
 * Supplies the pages of an ANPartFragment's pager. getItem builds each page only on its first
 * request and stores it in the host's fragments map, so every later request for that position
 * returns the same instance, including after destroyItem. The host's partType chooses between two
 * sets of list keys, and each page also receives partType itself. destroyItem lets the base class
 * save and remove the page and only prints failures.
 */
package com.ellavel.xmzk.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class ANPartFragmentAdapter
extends FragmentStatePagerAdapter {
    private final int count;
    /**
     * Shared with the host: its partType picks the page set, and its fragments map, keyed by
     * position, owns the created pages.
     */
    final ANPartFragment fragment;

    public ANPartFragmentAdapter(ANPartFragment fragment, FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        try {
            // Failures while destroying a page are printed and swallowed, so paging carries on.
            super.destroyItem(viewGroup, position, object);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public int getCount() {
        // Fixed at construction; the view passes 3.
        return this.count;
    }

    @Override
    public Fragment getItem(int position) {
        // pages are created once and cached in the fragment's map
        if ("ycq".equals(this.fragment.partType)) {
            // With partType "ycq", position 0 is a QRTistFragment for "ychy", position 1 is a list
            // for "qzdt", and any higher position is a list for "gnxw".
            if (position == 0) {
                if (this.fragment.fragments.get(position) == null) {
                    this.fragment.fragments.put(position, QRTistFragment.newInstance("ychy", this.fragment.partType));
                }
            } else if (position == 1) {
                if (this.fragment.fragments.get(position) == null) {
                    this.fragment.fragments.put(position, SinglerListFragment.newInstance("qzdt", this.fragment.partType));
                }
            } else if (this.fragment.fragments.get(position) == null) {
                this.fragment.fragments.put(position, SinglerListFragment.newInstance("gnxw", this.fragment.partType));
            }
            // The map is keyed by the boxed position, so get and put match for the same int.
            return (Fragment)this.fragment.fragments.get(position);
        }
        // Every other partType gets lists for "yxl", "gscy" and then "sygcl" from position 2 on. A
        // null partType lands here too, because the literal is the one compared.
        if (position == 0) {
            if (this.fragment.fragments.get(position) == null) {
                this.fragment.fragments.put(position, SinglerListFragment.newInstance("yxl", this.fragment.partType));
            }
        } else if (position == 1) {
            if (this.fragment.fragments.get(position) == null) {
                this.fragment.fragments.put(position, SinglerListFragment.newInstance("gscy", this.fragment.partType));
            }
        } else if (this.fragment.fragments.get(position) == null) {
            this.fragment.fragments.put(position, SinglerListFragment.newInstance("sygcl", this.fragment.partType));
        }
        return (Fragment)this.fragment.fragments.get(position);
    }
}
