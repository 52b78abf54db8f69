/*
 * Adapts a fragment's item list to a list view, mixing three kinds of rows: a header at position
 * 0, a shared ad view, and regular rows built by the fragment. Ad callbacks insert or remove a
 * placeholder item flagged isad, swap adView, then refresh the list. Fragments whose tag starts
 * with FAV_TAG never get a header or ad row.
 */
package com.ellavel.basefragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ellavel.ad.AdListener;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;

import java.util.List;

public class ItemListAdapter extends BaseAdapter implements AdListener {
	public List items;
	public View adView;
	final BaseFragment fragment;
	String tag;

	public ItemListAdapter(final BaseFragment fragment, final List items,
			String tag) {
		this.fragment = fragment;
		this.items = items;
		this.tag = tag;
	}

	@Override
	public void onAdClosed() {
		// Removes only the first item whose isad is "true". Every item scanned is cast to AdType,
		// so the list must hold AdType items.
		int size = items.size();
		for (int i = 0; i < size; i++) {
			AdType t = (AdType) items.get(i);
			if ("true".equals(t.isad)) {
				items.remove(i);
				break;
			}
		}
		adView = null;
		notifyDataSetChanged();
	}

	@Override
	public void onAdShown(View view) {
		if (items == null || items.size() == 0) {
			return;
		}
		// A head entry at index 0 keeps its place, so the placeholder goes at index 1 below it;
		// otherwise it goes first. Only lists starting with an AdType item get an ad.
		if (items.get(0) instanceof AdType) {
			if ("true".equals(((AdType) items.get(0)).ishead)) {
				if (items != null && items.size() > 1 && items.get(1) != null) {
					Listitem item = new Listitem();
					item.isad = "true";
					items.add(1, item);
				}
			} else {
				if (items != null && items.get(0) != null) {
					Listitem item = new Listitem();
					item.isad = "true";
					items.add(0, item);
				}
			}
			adView = view;
			notifyDataSetChanged();
		}
	}

	public void addItems(List items) {
		if (this.items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
		Object item = items.get(position);
		AdType adItem = null;
		if (item instanceof AdType) {
			adItem = (AdType) item;
		}
		View convertView = null;
		if (adItem != null && "true".equals(adItem.ishead)
				&& position == 0
				&& !fragment.tag.startsWith("FAV_TAG")) {
			if (fragment.headerType == 0) {
				convertView = fragment.createHeaderView((Entity) item);
			} else {
				convertView = fragment.createHeaderView(fragment.headerData,
						fragment.headerType);
			}
			// a list without a head view of its own shows its head entry as a row
			if (convertView == null) {
				convertView = fragment.createItemView(cView, (Entity) item, position);
			}
		} else {
			if (adItem == null || adView == null || !"true".equals(adItem.isad)
					|| fragment.tag.startsWith("FAV_TAG")) {
				// Recycled FrameLayout or WebView views are never reused for normal rows;
				// createItemView gets null instead.
				if ((cView instanceof FrameLayout) || (cView instanceof WebView)) {
					cView = null;
				}
				convertView = fragment.createItemView(cView, (Entity) item, position);
			} else {
				// Ad rows whose sa is home_ad_i are drawn by the fragment like ordinary items
				// instead of with the shared adView.
				if ("home_ad_i".equals(adItem.sa)) {
					convertView = fragment.createItemView(cView, (Entity) item, position);
				} else {
					convertView = adView;
				}
			}
		}
		return convertView;
	}
}
