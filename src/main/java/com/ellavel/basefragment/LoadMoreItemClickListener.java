/*
 * Starts the article screen for a tapped row of the load-more list unless onItemSelected handles
 * it or the adapter is absent or empty. The position sent excludes header views; for example, with
 * two headers, tapping row 5 sends position 3. The full item list travels as a Serializable extra.
 */
package com.ellavel.basefragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Entity;
import com.ellavel.resource.Strings;

import java.io.Serializable;

class LoadMoreItemClickListener implements AdapterView.OnItemClickListener {
	final LoadMoreListFragment fragment;

	LoadMoreItemClickListener(final LoadMoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final Entity item = (Entity) parent.getItemAtPosition(position);
		if (!fragment.onItemSelected(item, position) && fragment.adapter != null
				&& fragment.adapter.items.size() > 0) {
			final Intent intent = new Intent();
			intent.setAction(fragment.activity.getResources().getString(
					Strings.activity_article));
			intent.putExtra("item", item);
			intent.putExtra("items", (Serializable) fragment.adapter.items);
			intent.putExtra("position", position - fragment.listView.getHeaderViewsCount());
			fragment.startActivity(intent);
		}
	}
}
