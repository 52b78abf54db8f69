/*
 * Dismisses its dialog on click; the fragment reference is not read.
 */
package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.view.View;

class NewsArticleCloseListener implements View.OnClickListener {
	final NewsArticleFragment fragment;
	private final Dialog dialog;
	NewsArticleCloseListener(NewsArticleFragment fragment, Dialog dialog){
		this.fragment=fragment;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
