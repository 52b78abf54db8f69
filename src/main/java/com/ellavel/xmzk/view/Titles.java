/*
 * Title bar layout that reads a height ratio from its XML attributes. After inflation it wires the
 * back button to finish the Activity and sets its own height from that ratio.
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

public class Titles extends RelativeLayout {

	int heightRatio;

	public Titles(Context context, AttributeSet attrs) {
		super(context, attrs);
		

		// 获得我们所定义的自定义样式属性
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.main_title);
		heightRatio = a.getInt(ResourceIds.main_title_title_height,
				0);
		a.recycle();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		View backBtn = this.findViewById(R.id.title_back);
		if (null != backBtn) {
			backBtn.setOnClickListener(new TitlesBackListener(this));
		}

		// Integer math: heightRatio × the stored PerfHelper.P_PHONE_W value / 480. For example, 60
		// and 720 give 90, and a missing attribute (ratio 0) gives height 0.
		int height = heightRatio * PerfHelper.getIntData(PerfHelper.P_PHONE_W)
				/ 480;
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, height);
		this.setLayoutParams(lp);
	}

}
