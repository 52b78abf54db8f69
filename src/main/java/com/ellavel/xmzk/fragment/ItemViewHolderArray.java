package com.ellavel.xmzk.fragment;

/**
 * Groups several row holders for a row that shows more than one item.
 */
class ItemViewHolderArray {
	public ItemViewHolder[] holders;
}
