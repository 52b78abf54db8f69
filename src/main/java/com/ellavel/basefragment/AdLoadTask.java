/*
 * Loads home ads in the background and puts them at the top of the fragment's list on the UI
 * thread, with hasMore set to true while loading and false once shown.
 */
package com.ellavel.basefragment;

import android.os.AsyncTask;
import android.view.View;

import com.ellavel.ad.AdController;

import java.util.ArrayList;

public class AdLoadTask extends AsyncTask {
	final BaseHomeFragment fragment;

	public AdLoadTask(final BaseHomeFragment fragment) {
		this.fragment = fragment;
	}

	protected ArrayList loadAds(Void... Params) {
		fragment.hasMore = true;
		ArrayList rt = null;
		// An empty or missing cached list counts as a miss, so an empty server result is stored
		// but fetched again on the next run.
		if (fragment.homeAds != null && fragment.homeAds.size() > 0) {
			rt = fragment.homeAds;
		} else {
			rt = AdController.loadHomeAds();
			fragment.homeAds = rt;
		}
		return rt;
	}

	protected void showAds(ArrayList ads) {
		if (ads != null && ads.size() > 0) {
			fragment.adapter.adView = new View(fragment.activity);
			fragment.adapter.items.addAll(0, ads);
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.hasMore = false;
		super.onPostExecute(ads);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadAds();
	}

	@Override
	protected void onPostExecute(Object result) {
		showAds((ArrayList) result);
	}

}
