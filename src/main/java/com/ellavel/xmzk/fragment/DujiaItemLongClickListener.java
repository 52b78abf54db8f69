/*
 * On a long press of a dujia row, shows a confirm dialog; confirming passes the row's position and
 * Listitem to DujiaDeleteClickListener, and cancelling goes to EmptyDialogClickListener.
 */
package com.ellavel.xmzk.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class DujiaItemLongClickListener implements AdapterView.OnItemLongClickListener {
		final DujiaListFragment	fragment;

		DujiaItemLongClickListener(DujiaListFragment dujiaListFragment) {
			fragment = dujiaListFragment;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
			// The raw position, headers included, is handed on unchanged; the delete handler
			// subtracts the header count.
			final Listitem item = (Listitem) parent.getItemAtPosition(position);
			new AlertDialog.Builder(fragment.getActivity()).setMessage("您确认要删除本条记录吗？")
					.setPositiveButton("确定", new DujiaDeleteClickListener(this,position, item))
					.setNegativeButton("取消", new EmptyDialogClickListener(this)).show();
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}
	}
