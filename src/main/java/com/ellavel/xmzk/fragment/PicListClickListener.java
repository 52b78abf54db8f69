package com.ellavel.xmzk.fragment;

import android.view.View;

import com.ellavel.entity.Listitem;

/**
 * Opens the Listitem stored as the clicked view's tag, so each view must carry one.
 */
class PicListClickListener implements View.OnClickListener {
	final PicListFragment fragment;
	PicListClickListener(PicListFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		Listitem tag = (Listitem) v.getTag();
		fragment.openItem(tag);
	}
}
