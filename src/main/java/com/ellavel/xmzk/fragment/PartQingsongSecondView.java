/*
 * Tab strip for a PartFragment, built on SecondScrollView. Each tab is a padded text view sized to
 * its text, laid over a stretched banner marker, and tab selection is forwarded to the fragment
 * for recolouring. After the base measures the tabs, refreshLayout stretches the tab holder across
 * the strip and shows the more button only when the summed tab widths exceed the stored phone
 * width.
 */
package com.ellavel.xmzk.fragment;

import android.content.Context;
import android.database.DatabaseUtils;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.part;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.view.SecondScrollView;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for PartFragment that builds its tabs from part_list rows and asks the fragment for
 * each tab's content.
 */
public class PartQingsongSecondView extends SecondScrollView {
	/**
	 * fragment is assigned after super(context) returns. That is early enough, because the base
	 * builds the tabs later, in onFinishInflate, and getParts and createFragment read fragment
	 * there.
	 */
	public PartQingsongSecondView(PartFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public Fragment createFragment(int position, String id) {
		return fragment.createFragment(position, id);
	}

	@Override
	public View createTitleView(int position, part partItem) {
		// Tab padding is in raw pixels, 30 left and right and 5 top and bottom, not scaled by
		// density.
		TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(
				R.layout.second_text, null);
		tv.setText(partItem.part_name);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(30, 5, 30, 5);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(p);
		return tv;
	};

	/**
	 * SecondScrollView passes WRAP_CONTENT for both arguments, so each cell's width still follows
	 * its tab's text.
	 */
	@Override
	public LinearLayout.LayoutParams createTitleLayoutParams(int width,
			int height) {
		// The width is the height value passed in, and the height fills the strip.
		return new LinearLayout.LayoutParams(height,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void refreshLayout() {
		super.refreshLayout();
		// The summed widths come from each tab's last measurement.
		contentLayout.invalidate();
		// E.g. tabs measuring 150, 200 and 180 px total 530, which is more than a 480 px phone
		// width, so the more button shows.
		int totalWidth = 0;
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			totalWidth += contentLayout.getChildAt(i).getMeasuredWidth();
		}
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fp.gravity = Gravity.CENTER_VERTICAL;
		titleBar.setLayoutParams(fp);
		// the "more" button is only needed when the tabs are wider than the screen
		if (totalWidth <= PerfHelper.getIntData(PerfHelper.P_PHONE_W)) {
			moreButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.VISIBLE);
		}
		// The right arrow is hidden whether or not the more button shows.
		rightArrow.setVisibility(View.GONE);
	}

	@Override
	public void onTitleSelected(View itemView) {
		// Receives the new tab and the previous selectedView; the base sets selectedView to the
		// new tab only after this returns.
		fragment.updateTabColors(itemView, selectedView);
	}

	@Override
	public View createMoveView(int position, part part) {
		ImageView iv = new ImageView(getContext());
		iv.setImageResource(R.drawable.second_banner_move);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;
	}

	@Override
	public List getParts() {
		List list = new ArrayList();
		try {
			// Reads up to 100 rows from offset 0. sqlEscapeString quotes partType, so partType 5
			// becomes the clause part_type='5'.
			List<part> lp = DatabaseHelper.getInstance().queryList(
					"part_list", part.class,
					"part_type=" + DatabaseUtils.sqlEscapeString(String.valueOf(fragment.partType)), 0, 100);
			list = lp;
			for (int i = 0; i < lp.size(); i++) {
				System.out.println(lp.get(i).part_name + " "
						+ lp.get(i).part_sa + " " + fragment.partType);
				createTitleView(i, lp.get(i));
			}
			return lp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	ViewParent parentView = null;

	boolean scrollEnabled = true;

	final PartFragment fragment;
}
