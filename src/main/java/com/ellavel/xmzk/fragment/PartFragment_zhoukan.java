/*
 * Part screen titled 周刊看点 that maps tab types 295 to 298 to their own fragments and any other type
 * to a NormalListFragment, each created with this part's type.
 */
package com.ellavel.xmzk.fragment;

import android.support.v4.app.Fragment;

import com.ellavel.basefragment.BaseFragment;
import com.ellavel.xmzk.R;

public class PartFragment_zhoukan extends PartFragment {
	public static PartFragment_zhoukan newInstance(String partType) {
		PartFragment_zhoukan f = new PartFragment_zhoukan();
		f.setPartType(partType);
		return f;
	}

	@Override
	public Fragment createFragment(int partPosition, String type_) {
		BaseFragment f = null;
		if (type_.equals("295")) {
			f = QRTistFragment.newInstance(type_, partType);
		} else if (type_.equals("296")) {
			// Type 296 also has its list layout replaced with list_lckp right after creation.
			f = LaocaoListFragment.newInstance(type_, partType);
			((LaocaoListFragment) f).listLayoutId = R.layout.list_lckp;
		} else if (type_.equals("298")) {
			f = PicListFragment.newInstance(type_, partType);
		} else if (type_.equals("297")) {
			f = DujiaListFragment.newInstance(type_, partType);
		} else {
			f = NormalListFragment.newInstance(type_, partType);
		}
		return f;
	}

	@Override
	public void updateTitle() {
		titleView.setText("周刊看点");
	}
}
