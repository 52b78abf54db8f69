/*
 * Builds a tab strip of parts under a pager: getParts reads up to 100 part_list rows for the
 * fragment's partType, each title is a TextView inflated from second_text, and picking one
 * highlights it and moves the fragment's viewPager to the page named in its tag. onFinishInflate
 * wires things in order: tab width and params, the super call, then the pager, its three-page
 * adapter and its listener. The view shares state with ANPartFragment, reading its partType and
 * writing its viewPager.
 */
package com.ellavel.xmzk.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.xmzk.view.SecondScrollView;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.part;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

public class ANPartFavoritSecondView
extends SecondScrollView {
    /**
     * One params object shared by every title view; null until onFinishInflate builds it.
     */
    LinearLayout.LayoutParams itemLayoutParams;
    final ANPartFragment fragment;

    public ANPartFavoritSecondView(ANPartFragment fragment, Context context) {
        // onFinishInflate, which reads the fragment, runs only when the view is attached
        super(context);
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position, String partSa) {
        // Both branches build the same fragment, so position has no effect; only partSa and
        // partType vary.
        if (position == 0) {
            return SinglerListFragment.newInstance(partSa, this.fragment.partType);
        }
        return SinglerListFragment.newInstance(partSa, this.fragment.partType);
    }

    @Override
    public View createTitleView(int position, part partItem) {
        // Inflating with a null root drops any layout params from the XML, so itemLayoutParams is
        // set below.
        TextView textView = (TextView)LayoutInflater.from(this.getContext()).inflate(R.layout.second_text, null);
        textView.setText(partItem.part_name);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(this.itemLayoutParams);
        return textView;
    }

    @Override
    public LinearLayout.LayoutParams createTitleLayoutParams(int width, int height) {
        // width and height are ignored; every title gets the shared third-of-width params.
        return this.itemLayoutParams;
    }

    @Override
    public void addContentViews() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // the pager fills the space above the tab strip
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.second_layout);
        this.pagerLayout.setLayoutParams(layoutParams);
        this.addView(this.pagerLayout);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The -20 top margin pulls the strip 20 px up over the pager.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.topMargin = -20;
        this.secondLayout.setLayoutParams(layoutParams);
        // secondLayout is added after pagerLayout, so it is drawn on top where the two overlap.
        this.addView(this.secondLayout);
    }

    @Override
    public void onTitleSelected(View view) {
        // The order matters: highlightPart resets the colour of the previous selectedView, so
        // selectedView is replaced only afterwards.
        this.highlightPart(view);
        this.selectedView = view;
        // the tag ends with "#<page index>"
        int pageIndex = Integer.parseInt(view.getTag().toString().split("#")[1]);
        // The viewPager stays null until onFinishInflate has run.
        if (this.fragment.viewPager != null) {
            // A tag ending in "#2" selects the third page with a smooth scroll.
            this.fragment.viewPager.setCurrentItem(pageIndex, true);
        }
    }

    @Override
    public View createMoveView(int position, part partItem) {
        ImageView imageView = new ImageView(this.getContext());
        // Every position gets the same banner image; position and partItem are not read.
        imageView.setImageResource(R.drawable.second_banner_move);
        return imageView;
    }

    @Override
    public void highlightPart(View view) {
        ((TextView)view).setTextColor(Color.parseColor("#a17a40"));
        // The previous title goes back to grey; on the first selection there is none.
        if (this.selectedView != null) {
            ((TextView)this.selectedView).setTextColor(Color.parseColor("#939393"));
        }
        if (this.selectedView != null && view.getTag().equals(this.selectedView.getTag())) {
        }
    }

    @Override
    public List getParts() {
        ArrayList arrayList = new ArrayList();
        try {
            // Up to 100 part_list rows with the fragment's partType are mapped onto part fields;
            // on any exception the still-empty list is returned.
            arrayList = DatabaseHelper.getInstance().select("part_list", part.class, "part_type='" + this.fragment.partType + "'", 0, 100);
            return arrayList;
        }
        catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    @Override
    public void onFinishInflate() {
        // Both flags are set before super.onFinishInflate so they are in place when it runs.
        this.setsecond_HasAnimation(true);
        this.setsecond_Canscroll(false);
        // Each tab gets a third of the stored phone width, e.g. 1080 gives 360. This is set before
        // the super call so the params exist if it asks for them.
        int itemWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 3;
        this.itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        super.onFinishInflate();
        // findViewById gives null if pagerLayout has no R.id.view_pager child, and setAdapter
        // below would then throw NullPointerException.
        this.fragment.viewPager = (ImageDetailViewPager)this.pagerLayout.findViewById(R.id.view_pager);
        // The page count is fixed at 3 whatever getParts returns.
        ANPartFragmentAdapter adapter = new ANPartFragmentAdapter(this.fragment, this.fragment.getFragmentManager(), 3);
        this.fragment.viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        this.fragment.viewPager.setOffscreenPageLimit(1);
        this.fragment.viewPager.setOnPageChangeListener(new SecondPageChangeListener(this));
    }
}
