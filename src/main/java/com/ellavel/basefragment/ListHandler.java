/*
 * Applies loader results to a list fragment on the handler's thread, keyed by message code, after
 * hiding the progress view for every message. 1001 shows content, 1002 drops the footer and hides
 * loading, 1004 hides loading and toasts an error, 1006 adds the footer, 1007 reports an error,
 * and 1011 rebinds the adapter.
 */
package com.ellavel.basefragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.resource.Strings;

class ListHandler extends Handler {
	final ListFragment fragment;

	ListHandler(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressView.setVisibility(View.GONE);
		switch (msg.what) {
		case 1001:// 初始化界面
			fragment.showContent();
			break;
		case 1002:
			// The footer is removed only while one is attached, and 1006 adds one only when none
			// is, so the footer is never added twice.
			if (fragment.listView != null && fragment.footerView != null
					&& fragment.listView.getFooterViewsCount() > 0) {
				try {
					fragment.listView.removeFooterView(fragment.footerView);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			fragment.hideLoading();
			break;
		case 1004:
			fragment.hideLoading();
			if (!Utils.isNetworkAvailable(fragment.activity)) {
				Utils.showToast(Strings.network_error);
			} else if (msg.obj != null) {
				Utils.showToast(msg.obj.toString());
			} else {
				Utils.showToast(Strings.network_error);
			}
			break;
		case 1006:
			if (fragment.listView != null && fragment.footerView != null
					&& fragment.listView.getFooterViewsCount() == 0) {
				fragment.listView.addFooterView(fragment.footerView);
			}
			break;
		case 1007:
			// 1007 posts 1002 rather than repeating its footer cleanup.
			fragment.handler.sendEmptyMessage(1002);
			if (msg.obj != null) {
				Utils.showToast(msg.obj.toString());
			} else {
				Utils.showToast(fragment.errorMessage);
			}
			break;
		case 1011:
			if (fragment.adapter != null && fragment.adapter.items != null) {
				fragment.adapter = null;
			}
			fragment.showContent();
			fragment.bindAdapter(fragment.adapter);
			break;
		default:
			break;
		}
	}
}
