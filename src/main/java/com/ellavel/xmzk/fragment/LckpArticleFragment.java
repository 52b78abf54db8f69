/*
 * Article fragment that installs an LckpArticleHandler as its handler before the base class
 * creates its view.
 */
package com.ellavel.xmzk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LckpArticleFragment extends com.ellavel.basefragment.AraticleFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		handler = new LckpArticleHandler(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
