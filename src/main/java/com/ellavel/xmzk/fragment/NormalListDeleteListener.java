package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;

/**
 * Deletes one saved item after confirmation, from the adapter and from the listitemfa table.
 */
class NormalListDeleteListener implements DialogInterface.OnClickListener {
	final NormalListLongClickListener listener;
	private final int position;
	private final Listitem item;
	NormalListDeleteListener(NormalListLongClickListener listener, int position , Listitem item){
		this.listener=listener;
		this.position=position;
		this.item=item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The position counts header views, so headers are subtracted: with one header, position 3
		// removes adapter index 2.
		listener.fragment.adapter.items.remove(position-listener.fragment.listView.getHeaderViewsCount());
		listener.fragment.adapter.notifyDataSetChanged();
		DatabaseHelper.getInstance().delete("listitemfa", "n_mark=?",new String[] { item.n_mark });
	}
}
