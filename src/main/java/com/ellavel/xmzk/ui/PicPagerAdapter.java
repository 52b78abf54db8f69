/*
 * Pager adapter that builds one PicDetailFragment per page from the icon of the item at that
 * position in PicInfoActivity.pics. The page count is fixed when the adapter is constructed.
 */
package com.ellavel.xmzk.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.fragment.PicDetailFragment;

class PicPagerAdapter extends FragmentStatePagerAdapter {
	final PicInfoActivity activity;
	private final int count;

	public PicPagerAdapter(PicInfoActivity activity,
			FragmentManager fragmentManager, int count) {
		super(fragmentManager);
		this.activity = activity;

		this.count = count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((PicDetailFragment) object).recycleImage();
		try {
			super.destroyItem(container, position, object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// getItem reads pics at each position, so pages run from 0 to count - 1.
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		return PicDetailFragment.newInstance(((Listitem) PicInfoActivity.pics.get(position)).icon,
				this.activity.mViewPager,this.activity);
	}
}
