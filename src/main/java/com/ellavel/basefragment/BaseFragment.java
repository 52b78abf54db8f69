/*
 * Drives a paged list between background loads and the UI thread. onCreateView inflates
 * listLayoutId and calls the initViews and initListeners hooks. When autoLoad is set it also
 * starts a DataLoadThread; otherwise onResume starts one the first time the list is shown. Loads
 * run off the UI thread and hand over a page only through the shared result field and a message to
 * handler: 1001 appends, 1011 replaces, 1002 means nothing or no more, and 1004 or 1007 mean
 * failure. showContent then builds or extends the adapter. Subclasses must set handler and
 * listLayoutId before onCreateView runs.
 */
package com.ellavel.basefragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ellavel.ad.AdListener;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.DataParser;
import com.ellavel.data.DataRepository;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Items;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.loadimage.Utils;
import com.ellavel.resource.Ids;
import com.ellavel.resource.Layouts;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

/**
 * A list screen: the cached first page of the list `key` shows at once, then the server's first
 * page replaces it; later pages are appended. Subclasses fill the hooks (row and header views,
 * parser, page sources, item click).
 */
public class BaseFragment<T extends Entity> extends Fragment {
	public Activity activity;
	public Handler handler;
	public ListView listView;
	public ItemListAdapter adapter;
	/**
	 * The latest loaded page, written by the loading thread before its message is sent and read by
	 * showContent. A load that returns null leaves it unchanged.
	 */
	public Data result;
	/** list key (first init argument) and tag (second; "FAV_TAG..." for favourites) */
	public String key = "", tag = "";
	/** page size */
	public int pageSize = 20;
	/** index of the last page shown */
	public int page;
	/**
	 * isLoading keeps loads from overlapping; finally blocks and finishLoading clear it. When
	 * autoLoad starts false, the first load waits for onResume.
	 */
	public boolean isLoading, autoLoad = true, loadEnabled = true, multiColumn;
	public View rootView, progressView, footerView;
	public String errorMessage;
	/**
	 * listLayoutId must be set before onCreateView. An emptyTextRes of 0 means an empty first page
	 * shows no toast.
	 */
	public int headerType, listLayoutId, emptyTextRes, position, maxPageSize, minLoadCount;
	public Object headerData;
	public FrameLayout.LayoutParams headLayoutParams;
	public ViewGroup.MarginLayoutParams iconLayoutParams;

	public void init(String key, String tag) {
		this.key = key;
		this.tag = tag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		rootView = inflater.inflate(listLayoutId, container, false);
		listView = (ListView) rootView.findViewById(Ids.list_id_list);
		progressView = rootView.findViewById(Ids.loading);
		footerView = inflater.inflate(Layouts.footer, null);
		initViews();
		initListeners();
		if (autoLoad) {
			new DataLoadThread(this).start();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshOnShow();
	}

	/** A list that did not load on create loads when first shown. */
	public void refreshOnShow() {
		// autoLoad is flipped before the thread starts, so later resumes skip this even if the
		// load fails and result stays null.
		if (!autoLoad && result == null && !isLoading) {
			autoLoad = true;
			new DataLoadThread(this).start();
		}
	}

	public void initViews() {
	}

	public void initListeners() {
	}

	public View createItemView(View convertView, T item, int position) {
		return convertView;
	}

	public View createHeaderView(T item) {
		return null;
	}

	public View createHeaderView(Object data, int type) {
		return null;
	}

	public boolean onItemSelected(T item, int position) {
		return false;
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Override this for a different JSON shape; both loadPage and loadList parse through it.
	 */
	public Data parseData(String json) throws JSONException {
		return DataParser.parseListData(json);
	}

	/** The cached copy of a page, or null. */
	public Data loadPage(String key, int page, int pageSize, String tag) throws JSONException {
		String content = DataRepository.loadListInfo(key, page, pageSize, tag);
		// An empty string or the literal "null" counts the same as a missing row.
		if (content == null || "".equals(content) || "null".equals(content)) {
			return null;
		}
		return parseData(content);
	}

	/** A page from the server (favourites from the local store); a non-empty one is cached. */
	public Data loadList(String url, String key, int page, int pageSize, boolean needCache,
			String tag) throws ParseException, JSONException {
		// Favourite lists skip the network: the key with "FAV_TAG" removed selects the local list,
		// and nothing is cached.
		if (key.startsWith("FAV_TAG")) {
			return DataRepository.loadListData(key.replace("FAV_TAG", ""), page, pageSize);
		}
		String content = DataRepository.fetchPage(url, key, page, pageSize, tag, needCache);
		Data data = parseData(content);
		// Only a non-empty page is cached, so an empty reply leaves the earlier cache in place.
		// With needCache set, as refreshFromServer passes, every cached page of this key is
		// deleted first. Each page is saved under key plus page number, e.g. "news" page 2 becomes
		// "news2".
		if (data != null && data.list != null && data.list.size() > 0) {
			if (needCache) {
				DatabaseHelper.getInstance().delete("listinfo", "listtype=?", new String[] { key });
			}
			DatabaseHelper.getInstance().saveList(key + page, content, key);
		}
		return data;
	}

	/** Loads the next page on the calling (background) thread. */
	public void loadMore() {
		try {
			// page is the last page shown, so page + 1 is requested. It advances only when that
			// page has rows, so an empty reply is asked for again next time.
			Data data = loadList(ApiUrls.listUrl, key, page + 1, pageSize, false, tag);
			if (data != null && data.list.size() > 0) {
				page++;
			}
			// An empty page is still shown, so showContent can send 1002 and settle the footer.
			showResult(data, false);
		} catch (Exception e) {
			showError(e);
		} finally {
			// Cleared in finally so that a failure doesn't leave the list locked against further
			// loads.
			isLoading = false;
		}
	}

	/** Reloads the first page from the server on the calling (background) thread. */
	public void refreshFromServer() {
		// Set here so a footer click during the refresh is ignored by LoadMoreClickListener.
		isLoading = true;
		try {
			Data data = loadList(ApiUrls.listUrl, key, 0, pageSize, true, tag);
			// page goes back to 0 even when data is null, so the next loadMore asks for page 1.
			clearItems();
			showResult(data, true);
		} catch (Exception e) {
			showError(e);
		} finally {
			isLoading = false;
		}
	}

	/**
	 * Only the page counter resets here; the adapter's rows are not touched.
	 */
	public void clearItems() {
		page = 0;
	}

	/** Hands a loaded page to the UI thread: replace shows it instead of the rows shown. */
	public void showResult(Data data, boolean replace) {
		// A null page keeps the earlier result and the rows shown, and sends only 1002.
		if (data == null) {
			handler.sendEmptyMessage(1002);
			return;
		}
		result = data;
		handler.sendEmptyMessage(replace ? 1011 : 1001);
	}

	public void showError(Exception e) {
		e.printStackTrace();
		// A JsonFailure passes its message as the message object of 1007; any other failure
		// becomes a bare 1004.
		if (e instanceof JsonFailure) {
			handler.obtainMessage(1007, e.getMessage()).sendToTarget();
		} else {
			handler.sendEmptyMessage(1004);
		}
	}

	/** Shows `result`: the first page makes the adapter, later pages are appended. */
	public void showContent() {
		// isLoading is cleared before the null check, so even a missing result leaves the list
		// free to load.
		finishLoading();
		if (result == null) {
			return;
		}
		handleData(result);
		// The first result creates and binds the adapter; with an adapter already in place, the
		// rows are appended through addItems.
		if (adapter == null) {
			adapter = new ItemListAdapter(this, result.list, tag);
			bindAdapter(adapter);
			if (result.list.size() == 0 && emptyTextRes != 0) {
				Utils.showToast(emptyTextRes);
			}
		} else {
			adapter.addItems(result.list);
		}
		hideLoading();
		// A short page (e.g. 12 rows with pageSize 20), or loading switched off, is treated as the
		// last and sends 1002. A full page sends 1006.
		handler.sendEmptyMessage(!loadEnabled || result.list.size() < pageSize ? 1002 : 1006);
	}

	/** A page's head entry goes first in the rows, where the adapter shows it by the head view. */
	public void handleData(Data data) {
		// && binds tighter than ||, so this returns for a later page, or when the page has neither
		// a head object nor head type 1.
		if (data.obj == null && data.headtype != 1 || page > 0) {
			return;
		}
		headerType = data.headtype;
		headerData = data.obj;
		// A list-valued head gives its first element, or null if the list is empty; any other
		// object is the head itself.
		Object head = data.obj instanceof List ? ((List) data.obj).isEmpty() ? null
				: ((List) data.obj).get(0) : data.obj;
		if (head == null && data.headtype == 1) {
			// a custom head (type 1) without an entry of its own still takes the first row
			Listitem custom = new Listitem();
			custom.ishead = "true";
			head = custom;
		}
		// The identity check keeps a head that is already first from being inserted twice when the
		// same Data is handled again.
		if (head != null && (data.list.isEmpty() || data.list.get(0) != head)) {
			data.list.add(0, head);
		}
	}

	public void finishLoading() {
		isLoading = false;
	}

	public void bindAdapter(ItemListAdapter adapter) {
		listView.setAdapter(adapter);
		setAdListener(adapter);
	}

	/** Resets the footer after a load. */
	public void hideLoading() {
	}

	/** Removes a favourite from the rows and the local store. */
	public void deleteItem(Entity item, Object extra) {
		// The row is removed by the item's equals. Only Items entries are also deleted from
		// listitemfa, matched by n_mark.
		adapter.items.remove(item);
		adapter.notifyDataSetChanged();
		if (item instanceof Items) {
			DatabaseHelper.getInstance().delete("listitemfa", "n_mark=?",
					new String[] { ((Items) item).n_mark });
		}
	}
}
