package com.ellavel.xmzk.fragment;

import android.view.View;

class PartFragmentBackListener implements View.OnClickListener{
	final PartFragment fragment;
	PartFragmentBackListener(PartFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		// Key code 4 is KEYCODE_BACK. It is sent with a null event.
		fragment.getActivity().onKeyDown(4, null);
	}

}
