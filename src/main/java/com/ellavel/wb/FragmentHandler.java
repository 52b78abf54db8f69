/*
 * Applies loader results to the fragment on the handler's thread, keyed by msg.what; the progress
 * view is hidden first for every code, including codes that no case handles.
 */
package com.ellavel.wb;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

class FragmentHandler extends Handler {
	final WeiboInfoFragment fragment;

	FragmentHandler(WeiboInfoFragment weiboInfoFragment) {
		super();
		fragment = weiboInfoFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressView.setVisibility(View.GONE);
		switch (msg.what) {
			// 1011 empties the adapter's items and then shares the 1001 path, so the content is
			// shown fresh rather than appended.
			case 1011:
				if (fragment.adapter != null && fragment.adapter.items != null) {
					fragment.adapter.items.clear();
				}
				// falls through to refill the list
			case 1001:
				fragment.showContent();
				break;
			case 1002:
				if (fragment.listView != null && fragment.footerView != null) {
					if (fragment.listView.getFooterViewsCount() > 0)
						if ( PerfHelper.getBooleanData("p_share_state_settingsina") ) {
							// While the Sina binding flag is set and only one item remains, the
							// footer stays and shows the no-comments text; otherwise the footer is
							// removed.
							if ( fragment.adapter.items.size() == 1 ) {
								fragment.loadingText.setText("暂无评论");
								fragment.loadingView.setVisibility(View.GONE);
							} else {
								fragment.listView.removeFooterView(fragment.footerView);
								fragment.hideLoading();
							}
						} else {
							fragment.notifyDataChanged();
						}
				}
				break;
			case 1004:
				Utils.showToast(WeiboStrings.network_error);
				fragment.hideLoading();
				break;
			case 1006:
				// The zero-footer check keeps 1006 from adding the footer twice.
				if (fragment.listView != null && fragment.footerView != null && fragment.listView.getFooterViewsCount() == 0)
					fragment.listView.addFooterView(fragment.footerView);
				break;
			case 1007:
				Utils.showToast(fragment.errorMessage);
				fragment.hideLoading();
				break;
		}
	}
}
