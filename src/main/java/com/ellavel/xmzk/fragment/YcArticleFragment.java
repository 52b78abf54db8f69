/*
 * reset schedules a page-down 300 ms later, but only while refreshing and when o_items holds an
 * entry keyed by this position as a string.
 */
package com.ellavel.xmzk.fragment;

import com.ellavel.basefragment.AraticleFragment;
import com.ellavel.baseui.BaseArticleActivity;

public class YcArticleFragment extends AraticleFragment {

	@Override
	public void reset() {
		if (BaseArticleActivity.o_items.get(position + "") != null && refreshing) {
			handler.postDelayed(new YcArticlePageDownRunnable(this), 300);
		}
	}
}
