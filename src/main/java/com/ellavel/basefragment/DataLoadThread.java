/*
 * Loads a fragment's first page on a worker thread. A first result from loadPage is shown early,
 * then the list URL is fetched and shown. isLoading stays true throughout, and any exception is
 * reported through showError.
 */
package com.ellavel.basefragment;

import com.ellavel.dao.ApiUrls;

class DataLoadThread extends Thread {
	final BaseFragment fragment;
	/**
	 * Key at the start of the run, compared after the second fetch.
	 */
	String previousKey;

	DataLoadThread(final BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.isLoading = true;
		previousKey = fragment.key;
		try {
			fragment.result = fragment.loadPage(fragment.key, 0, fragment.pageSize,
					fragment.tag);
			if (fragment.result != null && fragment.result.list != null
					&& fragment.result.list.size() > 0) {
				fragment.clearItems();
				fragment.handler.sendEmptyMessage(1001);
			}
			fragment.result = fragment.loadList(ApiUrls.listUrl, fragment.key, 0,
					fragment.pageSize, true, fragment.tag);
			if (!fragment.key.equals(previousKey)) {
				// 加载期间 key 已改变，丢弃结果
				return;
			}
			fragment.clearItems();
			fragment.showResult(fragment.result, true);
		} catch (Exception e) {
			fragment.showError(e);
		} finally {
			fragment.isLoading = false;
		}
	}
}
