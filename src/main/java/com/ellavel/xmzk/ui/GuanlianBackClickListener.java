/*
 * Handles the back button on GuanlianArticleActivity. If o_items holds a non-empty list under the
 * current position key, the page's WebView steps back. Otherwise that key is cleared and the
 * screen closes with a back-key press.
 */
package com.ellavel.xmzk.ui;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.baseui.BaseArticleActivity;

import java.util.ArrayList;

class GuanlianBackClickListener implements View.OnClickListener {
	final GuanlianArticleActivity activity;
	GuanlianBackClickListener(GuanlianArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The page's WebView is found by a tag made of the position plus "_wb", for example
		// "2_wb"; if no view matches, wb is null and the step-back branch would throw.
		WebView wb = (WebView) activity.viewPager.findViewWithTag(activity.position + "_wb");
		// Pages opened inside the current article are stepped back first
		if (BaseArticleActivity.o_items.get(activity.position + "") != null
				&& ((ArrayList) (BaseArticleActivity.o_items.get(activity.position + ""))).size() != 0) {
			// Steps back by loading empty data with "back" as its MIME type.
			wb.loadData("", "back", "");
		} else {
			if (BaseArticleActivity.o_items.get(activity.position + "") != null) {
				// The key is set to null rather than removed, so later lookups still find the key
				// but read null.
				BaseArticleActivity.o_items.put(activity.position + "", null);
			}
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}
