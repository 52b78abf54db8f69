/*
 * Favourites strip built on SecondScrollView. getParts returns two fixed parts whose part_sa
 * values become the page arguments, and createFragment turns them into a CollectListFragment and a
 * PicListFragment, both given "FAV_TAG". Selection recolours tabs between second_color and white,
 * and the marker is a list_second_move background. onFinishInflate enables the sliding marker,
 * disables swiping and hides the title row.
 */
package com.ellavel.xmzk.setting;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.xmzk.view.SecondScrollView;
import com.ellavel.entity.part;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.CollectListFragment;
import com.ellavel.xmzk.fragment.PicListFragment;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab favourites view, articles and pictures, with side arrows hidden.
 */
public class FavSecondView extends SecondScrollView {
	final FavActivity	activity;

	public FavSecondView(FavActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
		// The constructor runs before onFinishInflate adds any tabs, so tabLayout has no children
		// here. The sum therefore stays 0, and the holder is centred whenever the stored width is
		// 0 or more.
		tabLayout.invalidate();
		// Sums tab widths for comparison with the stored screen width; e.g. two 200 px tabs fit a
		// 480 px screen and get centred.
		int tabsWidth = 0;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabsWidth += tabLayout.getChildAt(i).getMeasuredWidth();
		}
		// center the tabs when they all fit into the screen width
		if (tabsWidth <= PerfHelper.getIntData(PerfHelper.P_PHONE_W)) {
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER;
			tabHolder.setLayoutParams(llp);
		}
		// leftView is leftIndicator, so hiding it also keeps onFinishInflate from installing the
		// strip's touch listener. rightView is rightIndicator, which refreshLayout then leaves
		// hidden.
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);
	}

		@Override
		public View createTitleView(int i, part p) {
			TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.second_text, null);
			tv.setText(p.part_name);
			tv.setGravity(Gravity.CENTER);
			// Padding is in pixels: 30 px on each side widens every tab.
			tv.setPadding(30, 5, 30, 5);
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
			return tv;
		}

		@Override
		public View createMoveView(int i, part p) {
			ImageView iv = new ImageView(getContext());
			// The marker is a background with no image, so it fills its cell, which the base sizes
			// with MATCH_PARENT.
			iv.setBackgroundResource(R.drawable.list_second_move);
			return iv;
		}

		@Override
		public LinearLayout.LayoutParams createTitleLayoutParams(int w, int h) {
			// The base passes WRAP_CONTENT as w, so each cell is as wide as its tab.
			return new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.FILL_PARENT);
		}

		@Override
		public void onTitleSelected(View v) {
			// Switches only when the tapped tab's tag differs from the selected one; on the first
			// tap there is no previous tab to recolour.
			if (selectedView == null || !v.getTag().equals(selectedView.getTag())) {
				if (selectedView != null)
					((TextView) selectedView).setTextColor(getResources().getColor(R.color.second_color));
				((TextView) v).setTextColor(Color.WHITE);
				selectedView = v;
				// SecondScrollView.onClick then sets selectedView and calls switchPart again,
				// which returns at once because the index equals currentIndex.
				switchPart(v);
			}
		}

		@Override
		public List getParts() {
			// Fixed tab order: index 0 is articles and index 1 is pictures, which matches
			// createFragment.
			List list = new ArrayList();
			part articles = new part();
			articles.part_name = "文章";
			// The base tags this tab "FAV_TAG0#0" and passes "FAV_TAG0" to createFragment for page
			// 0.
			articles.part_sa = "FAV_TAG0";
			articles.part_type = "0";
			list.add(articles);
			part pictures = new part();
			pictures.part_name = "图片";
			pictures.part_sa = "FAV_TAG1";
			pictures.part_type = "1";
			list.add(pictures);
			return list;
		}

		@Override
		public Fragment createFragment(int i, String p) {
			// Any index other than 0 yields the picture list.
			if (i == 0)
				return CollectListFragment.newInstance(p, "FAV_TAG");
			else
				return PicListFragment.newInstance(p, "FAV_TAG");
		}

		@Override
		public void onFinishInflate() {
			// Both flags are set before super.onFinishInflate runs.
			setsecond_HasAnimation(true);
			setsecond_Canscroll(false);
			super.onFinishInflate();
			// Hides the inner title row.
			findViewById(R.id.title).setVisibility(View.GONE);
		}

		/**
		 * Does nothing on this screen.
		 */
		public void setHeaderView(int pos) {

		}

	}
