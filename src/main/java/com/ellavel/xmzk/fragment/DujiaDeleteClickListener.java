/*
 * Handles the confirm button of the dujia delete prompt by removing the long-pressed row from the
 * fragment's adapter and deleting its stored record from the listitemfa table by n_mark.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;

class DujiaDeleteClickListener implements DialogInterface.OnClickListener {
		final DujiaItemLongClickListener	listener;
		private final int				position;
		private final Listitem				item;

		DujiaDeleteClickListener(DujiaItemLongClickListener dujiaItemLongClickListener, int position, Listitem item) {
			listener = dujiaItemLongClickListener;
			this.position = position;
			this.item = item;
		}

		@Override
		public void onClick(DialogInterface d, int which) {
			// The list position includes header views but adapter items do not, so the header
			// count is subtracted; e.g. position 2 with one header removes items index 1.
			listener.fragment.adapter.items.remove(position - listener.fragment.listView.getHeaderViewsCount());
			listener.fragment.adapter.notifyDataSetChanged();

			// The delete matches on n_mark, so the record is found by its mark and not by the list
			// position.
			DatabaseHelper.getInstance().delete("listitemfa", "n_mark=?", new String[] { item.n_mark });
		}
	}
