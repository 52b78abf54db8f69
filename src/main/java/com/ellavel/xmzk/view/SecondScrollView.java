/*
 * Reusable strip layout behind the tab screens. The constructor builds the title row, arrows,
 * scrolling tab holder, more button and pager in code; a build posted from onAttachedToWindow then
 * calls getParts and the create hooks that subclasses override. Tab taps, the more button and
 * pager swipes all enter onClick, which calls onTitleSelected, records selectedView and calls
 * switchPart to move the marker and the pager together. titleViews and moveViews stay
 * index-aligned with parts, and currentIndex is -1 until the first selection.
 */
package com.ellavel.xmzk.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.entity.part;
import com.ellavel.xmzk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title row, a scrolling strip of tabs (one per part from getParts) with a marker under the
 * selected tab, and a pager with one page per tab. The constructor builds the frame; the tabs and
 * pages are built by onFinishInflate when the view is first attached, so that a subclass can set
 * its own fields after super(context).
 */
public class SecondScrollView extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
	protected final View titleLayout;
	protected final LinearLayout secondLayout;
	protected final HorizontalScrollView horizontalScrollView;
	/**
	 * Several fields name the same view: tabHolder and titleBar, contentLayout and tabLayout,
	 * leftIndicator and leftView, and rightIndicator, rightView and rightArrow. Changing one
	 * changes its twin.
	 */
	protected final FrameLayout tabHolder;
	protected final FrameLayout titleBar;
	protected final LinearLayout contentLayout;
	protected final LinearLayout tabLayout;
	protected final View leftIndicator;
	protected final View leftView;
	protected final View rightIndicator;
	protected final View rightView;
	protected final View rightArrow;
	protected final View moreButton;
	protected final FrameLayout pagerLayout;
	protected final ImageDetailViewPager viewPager;
	protected View selectedView;
	/**
	 * Set by onFinishInflate from getParts. SecondPagerAdapter reads it by position, so it must
	 * not change without a rebuild.
	 */
	List parts;
	private final List<View> titleViews = new ArrayList<View>();
	private final List<View> moveViews = new ArrayList<View>();
	private int currentIndex = -1;
	private boolean hasAnimation;
	/**
	 * Keeps a later re-attach from posting a second build.
	 */
	private boolean built;

	public SecondScrollView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout title = new LinearLayout(context);
		// R.id.title anchors the strip's BELOW rule in addContentViews, and FavSecondView finds
		// the row by this id to hide it.
		title.setId(R.id.title);
		TextView home = new TextView(context);
		home.setId(R.id.title_home_second);
		home.setText("\u2039");
		home.setPadding(20, 10, 20, 10);
		title.addView(home);
		TextView titleText = new TextView(context);
		titleText.setId(R.id.title_title_second);
		titleText.setGravity(Gravity.CENTER);
		title.addView(titleText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		titleLayout = title;

		secondLayout = new LinearLayout(context);
		secondLayout.setId(R.id.second_layout);
		// Arrows start INVISIBLE rather than GONE, because refreshLayout and onFinishInflate treat
		// GONE as switched off.
		leftIndicator = leftView = arrow(context, "\u2039");
		leftIndicator.setId(R.id.second_left);
		secondLayout.addView(leftIndicator);
		horizontalScrollView = new HorizontalScrollView(context);
		horizontalScrollView.setId(R.id.secondscroll);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		// Width 0 with weight 1 gives the strip whatever space the arrows and the more button
		// leave.
		secondLayout.addView(horizontalScrollView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		tabHolder = titleBar = new FrameLayout(context);
		horizontalScrollView.addView(tabHolder);
		contentLayout = tabLayout = new LinearLayout(context);
		contentLayout.setId(R.id.second_items);
		// Unclipped cells and rows let a sliding marker draw outside its own cell.
		contentLayout.setClipChildren(false);
		tabHolder.addView(contentLayout);
		rightIndicator = rightView = rightArrow = arrow(context, "\u203a");
		rightIndicator.setId(R.id.second_rigth);
		secondLayout.addView(rightIndicator);
		moreButton = arrow(context, "+");
		moreButton.setId(R.id.seccond_allitem);
		// The base never shows this button; an override of refreshLayout decides whether it
		// appears.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(this);
		secondLayout.addView(moreButton);

		pagerLayout = new FrameLayout(context);
		pagerLayout.setId(R.id.second_content);
		viewPager = new ImageDetailViewPager(context, null);
		// Every strip starts with R.id.view_pager; SecondPagerAdapter.startUpdate swaps it for a
		// unique id before pages are added.
		viewPager.setId(R.id.view_pager);
		pagerLayout.addView(viewPager);
		// addContentViews can be overridden and runs inside this constructor, so an override runs
		// before the subclass's own fields are assigned.
		addContentViews();
	}

	private static View arrow(Context context, String text) {
		TextView arrow = new TextView(context);
		arrow.setText(text);
		arrow.setPadding(10, 10, 10, 10);
		arrow.setVisibility(View.INVISIBLE);
		return arrow;
	}

	/**
	 * Title row on top, the tab strip below it and the pages under the strip.
	 */
	public void addContentViews() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		addView(titleLayout, params);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(BELOW, R.id.title);
		addView(secondLayout, params);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(BELOW, R.id.second_layout);
		addView(pagerLayout, params);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!built) {
			built = true;
			// Built after the pass that attached it: a page added while a fragment transaction runs
			// can't run its own.
			post(new SecondScrollBuildRunnable(this));
		}
	}

	/**
	 * Builds a tab for each part, the pages, and selects the first tab.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		parts = getParts();
		// Clearing first lets the build repeat: a second call replaces all tabs and installs a new
		// adapter.
		contentLayout.removeAllViews();
		titleViews.clear();
		moveViews.clear();
		// A null parts list acts as empty: no tabs, an adapter of size 0 and no first selection.
		for (int i = 0; parts != null && i < parts.size(); i++) {
			part p = (part) parts.get(i);
			FrameLayout cell = new FrameLayout(getContext());
			cell.setClipChildren(false);
			View moveView = createMoveView(i, p);
			moveView.setVisibility(View.INVISIBLE);
			cell.addView(moveView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			View titleView = createTitleView(i, p);
			// The tag joins part_sa, "#" and the index, e.g. "FAV_TAG1#1", so tabs with the same
			// part_sa still differ.
			titleView.setTag(p.part_sa + "#" + i);
			titleView.setOnClickListener(this);
			cell.addView(titleView);
			contentLayout.addView(cell, createTitleLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			titleViews.add(titleView);
			moveViews.add(moveView);
		}
		viewPager.setAdapter(new SecondPagerAdapter(this, ((FragmentActivity) getContext()).getSupportFragmentManager(), titleViews.size()));
		viewPager.setOnPageChangeListener(this);
		refreshLayout();
		if (!titleViews.isEmpty()) {
			// On this first click currentIndex is -1, so the marker appears without animation.
			// setCurrentItem is skipped because the pager is already at 0.
			onClick(titleViews.get(0));
		}
		// Hidden arrows stay hidden; otherwise they follow the strip's scroll position.
		if (leftIndicator.getVisibility() != View.GONE) {
			horizontalScrollView.setOnTouchListener(new SecondScrollTouchListener(this,
					new GestureDetector(getContext(), new SecondScrollGestureListener(this))));
		}
	}

	/**
	 * Measures the tabs so that overrides can read their widths; shows the right arrow when they
	 * are wider than the screen.
	 */
	public void refreshLayout() {
		// A measure spec of 0 means UNSPECIFIED with no size, so the measured width is the natural
		// total width of the tabs.
		contentLayout.measure(0, 0);
		if (rightIndicator.getVisibility() != View.GONE) {
			// E.g. tabs totalling 600 px on a 480 px wide display show the arrow, while 400 px
			// leaves it invisible.
			rightIndicator.setVisibility(contentLayout.getMeasuredWidth() > getResources().getDisplayMetrics().widthPixels
					? View.VISIBLE : View.INVISIBLE);
		}
	}

	public List getParts() {
		return new ArrayList();
	}

	public View createTitleView(int position, part p) {
		TextView textView = new TextView(getContext());
		textView.setText(p.part_name);
		return textView;
	}

	public View createMoveView(int position, part p) {
		return new View(getContext());
	}

	public LinearLayout.LayoutParams createTitleLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	public Fragment createFragment(int position, String partSa) {
		return new Fragment();
	}

	/**
	 * Called when a tab is chosen, before it becomes selectedView.
	 */
	public void onTitleSelected(View view) {
	}

	public void highlightPart(View view) {
	}

	public View getTitleView(int position) {
		// Returns null outside 0 to size minus 1; with three tabs, position 3 gives null.
		return position >= 0 && position < titleViews.size() ? titleViews.get(position) : null;
	}

	public void setsecond_HasAnimation(boolean hasAnimation) {
		this.hasAnimation = hasAnimation;
	}

	/**
	 * Whether the pages can be changed by swiping, not only by the tabs.
	 */
	public void setsecond_Canscroll(boolean canScroll) {
		viewPager.setScrollEnabled(canScroll);
	}

	@Override
	public void onClick(View view) {
		// The more button scrolls the strip to its right end rather than selecting a tab.
		if (view == moreButton) {
			horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
			return;
		}
		// This return breaks the loop between onClick and onPageSelected: a tab tap moves the
		// pager, whose onPageSelected then clicks the same tab, and that click stops here.
		if (view == selectedView) {
			return;
		}
		onTitleSelected(view);
		// Assigned before switchPart so that the onPageSelected it triggers finds this tab already
		// selected.
		selectedView = view;
		switchPart(view);
	}

	/**
	 * Moves the marker to the given tab and shows its page.
	 */
	public void switchPart(View view) {
		// Views that are not tabs give -1 and are ignored, as is the tab already shown.
		int index = titleViews.indexOf(view);
		if (index < 0 || index == currentIndex) {
			return;
		}
		View from = currentIndex >= 0 ? moveViews.get(currentIndex) : null;
		View to = moveViews.get(index);
		currentIndex = index;
		if (from != null && hasAnimation) {
			// The old marker slides by the gap between the two cells' left edges, e.g. cells at 0
			// and 150 px move it 150 px to the right.
			TranslateAnimation animation = new TranslateAnimation(0,
					((View) to.getParent()).getLeft() - ((View) from.getParent()).getLeft(), 0, 0);
			animation.setDuration(200);
			animation.setAnimationListener(new SecondScrollAnimationListener(this, from, to));
			from.startAnimation(animation);
		} else {
			// On the first selection, or with animation off, the swap is immediate; a null from is
			// skipped.
			onFirstViewAnimationEnd(from);
			onSecondViewAnimationEnd(to);
		}
		// Skipped when a swipe has already put the pager on this page.
		if (viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index);
		}
	}

	void onFirstViewAnimationEnd(View view) {
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the marker and scrolls its tab towards the middle of the strip.
	 */
	void onSecondViewAnimationEnd(View view) {
		view.setVisibility(View.VISIBLE);
		View cell = (View) view.getParent();
		// E.g. a 100 px cell at left 500 in a 300 px strip scrolls to 500 - (300 - 100) / 2 = 400,
		// which centres it; a negative result is clamped to 0.
		horizontalScrollView.smoothScrollTo(Math.max(0, cell.getLeft() - (horizontalScrollView.getWidth() - cell.getWidth()) / 2), 0);
	}

	@Override
	public void onPageSelected(int position) {
		View titleView = getTitleView(position);
		if (titleView != null) {
			onClick(titleView);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
