/*
 * Pager adapter for HelpActivity holding four HelpFragment pages, help_1 to help_4, all created
 * once in the constructor. getCount reports the list size, so the list alone sets how many pages
 * exist. FragmentPagerAdapter calls getItem only for a position whose fragment the manager does
 * not hold yet, so these instances are reused across swipes rather than rebuilt.
 */
package com.ellavel.xmzk.setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ellavel.xmzk.R;

import java.util.ArrayList;

/**
 * Supplies the four help pages in fixed order.
 */
public class HelpColorPagerAdapter extends FragmentPagerAdapter {

	final HelpActivity			activity;

	/**
	 * Fragments are created once here; FragmentPagerAdapter asks for them by index, so list order
	 * is page order.
	 */
	private ArrayList	fragments	= new ArrayList();

	public HelpColorPagerAdapter(HelpActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
		fragments.add(new HelpFragment(R.drawable.help_1));
		fragments.add(new HelpFragment(R.drawable.help_2));
		fragments.add(new HelpFragment(R.drawable.help_3));
		fragments.add(new HelpFragment(R.drawable.help_4));
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {

		// position must be within 0..3; any other index throws.
		return (Fragment) fragments.get(position);
	}

}
