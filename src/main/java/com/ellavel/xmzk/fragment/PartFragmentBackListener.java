package com.ellavel.xmzk.fragment;

import android.view.KeyEvent;
import android.view.View;

class PartFragmentBackListener implements View.OnClickListener{
	final PartFragment fragment;
	PartFragmentBackListener(PartFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		// The back key is sent with a null event.
		fragment.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

}
