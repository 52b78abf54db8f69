/*
 * Reads visibility and height settings from XML attributes when built; once its children are
 * inflated, it applies those visibilities to the back, title and home children and sets its own
 * height by scaling the height setting by the stored P_PHONE_W value.
 */
package com.ellavel.xmzk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ResourceIds;
import com.utils.PerfHelper;

public class MainTitle extends RelativeLayout {
	int backVisibility;
	int titleVisibility;
	int extraVisibility;
	int heightRatio;

	int homeVisibility;

	public MainTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each visibility attribute defaults to GONE and the height setting defaults to 60. The
		// array is recycled right after reading.
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.main_title);
		homeVisibility = a.getInt(ResourceIds.main_title_hashome, GONE);
		titleVisibility = a.getInt(ResourceIds.main_title_hastitle, GONE);
		backVisibility = a.getInt(ResourceIds.main_title_hasback, GONE);
		extraVisibility = a.getInt(ResourceIds.main_title_hassetting, GONE);
		heightRatio = a.getInt(ResourceIds.main_title_title_height, 60);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View view = findViewById(R.id.title_back);
		setPadding(0, 0, 0, 10);
		view.setVisibility(backVisibility);
		view.setOnClickListener(new MainTitleBackListener(this));
		view = findViewById(R.id.title_title);
		if (view != null) {
			view.setVisibility(titleVisibility);
		}
		view = findViewById(R.id.title_home);
		if (view != null)
			view.setVisibility(homeVisibility);
		// Scales the height against a 480-wide base, e.g. 60 * 720 / 480 = 90 pixels. Integer
		// division drops any remainder.
		int height = heightRatio * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				height));
	}

}
