package com.ellavel.xmzk.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

/**
 * Asks for confirmation on a long press and hands the item and its raw position to
 * NormalListDeleteListener.
 */
class NormalListLongClickListener implements AdapterView.OnItemLongClickListener {
	final NormalListFragment fragment;
	NormalListLongClickListener(NormalListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The item is read from the parent, which accounts for headers, while the raw position is
		// passed on for NormalListDeleteListener to adjust.
		final Listitem item = (Listitem) parent.getItemAtPosition(position);
		new AlertDialog.Builder(fragment.getActivity())
				.setMessage("您确认要删除本条记录吗？")
				.setPositiveButton("确定",new NormalListDeleteListener(this, position,item))
				.setNegativeButton("取消",new NormalListCancelListener(this)).show();
		// The long press is reported as consumed, so no item click follows it.
		return true;
	}
	
}
