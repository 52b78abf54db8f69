/*
 * Keeps each cover item's other field in step with its Panel, writing "1" when the panel opens and
 * "0" when it closes. The panel's tag must hold the item's index in the adapter's items list.
 */
package com.ellavel.xmzk.fragment;

import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.view.Panel;
import com.ellavel.xmzk.view.PanelListener;

class CoverPanelListener implements PanelListener {
		final CoverListFragment	fragment;

		CoverPanelListener(CoverListFragment coverListFragment) {
			fragment = coverListFragment;
		}

		@Override
		public void onPanelOpened(Panel panel) {
			// The tag is turned into text and parsed, so a missing or non-numeric tag throws
			// NumberFormatException.
			int position = Integer.parseInt(panel.getTag() + "");
			Listitem item = (Listitem) fragment.adapter.items.get(position);
			// The item is taken out and put back at the same index, so the list order ends
			// unchanged.
			fragment.adapter.items.remove(position);
			item.other = "1";
			fragment.adapter.items.add(position, item);
		}

		@Override
		public void onPanelClosed(Panel panel) {
			int position = Integer.parseInt(panel.getTag() + "");
			Listitem item = (Listitem) fragment.adapter.items.get(position);
			fragment.adapter.items.remove(position);
			item.other = "0";
			fragment.adapter.items.add(position, item);
		}
	}
