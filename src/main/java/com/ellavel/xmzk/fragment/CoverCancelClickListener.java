/*
 * Handles the cancel button of the cover delete prompt; onClick does nothing, so the dialog just
 * closes by the AlertDialog button default.
 */
package com.ellavel.xmzk.fragment;

import android.content.DialogInterface;

class CoverCancelClickListener implements DialogInterface.OnClickListener {
		final CoverItemLongClickListener	listener;

		CoverCancelClickListener(CoverItemLongClickListener coverItemLongClickListener) {
			listener = coverItemLongClickListener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	}
