/*
 * Shows a plain text list of titles, loaded either from local favourites storage or from the
 * network by offset and count. loadList picks the source by the "FAV_TAG" prefix of listtype.
 * Network pages are parsed by parseData and, when not empty, cached in the database. initListeners
 * adds a long-click delete handler only when key has that prefix.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;
import android.widget.TextView;

import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.data.DataRepository;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WQInfoListFragment extends LoadMoreListFragment {

	public static BaseFragment newInstance(String channel, String key) {
		WQInfoListFragment fragment = new WQInfoListFragment();
		fragment.init(channel, key);
		return fragment;
	}

	@Override
	public View createItemView(View v, Entity entity, int position) {
		return bindItemView(v, (Listitem) entity, position);
	}

	/**
	 * Ignores v and position and builds a fresh TextView for every row, so no row view is reused.
	 */
	public View bindItemView(View v, Listitem item, int position) {
		return createItemView(item);
	}

	@Override
	public View createHeaderView(Entity entity) {
		return createItemView((Listitem) entity);
	}

	public View createItemView(Listitem item) {
		TextView textView = new TextView(activity);
		textView.setText(item.title);
		return textView;
	}
	
	@Override
	public Data parseData(String jsonString) {
		try {
			Data data = new Data();
			JSONObject obj = new JSONObject(jsonString);
			if(obj.has("code")){
				int rcode = obj.getInt("code");
				if(rcode == 0){
					throw new JsonFailure(obj.getString("msg"));	
				}
			}
			JSONArray array = obj.getJSONArray("list");
			int count = array.length();
			for (int i = 0; i < count; i++) {
				Listitem item = new Listitem();
				JSONObject o = array.getJSONObject(i);
				item.nid = o.getString("aid");
				item.title = o.getString("title");
				item.sa = key;
				item.getMark();
				data.list.add(item);
			}
			return data;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public Data loadList(String urlString, String listtype, int pageIndex, int listid, boolean reset, String extra) {
		Data list;
		if(listtype.startsWith("FAV_TAG")){
			list = DataRepository.loadListData(listtype.replace("FAV_TAG", ""), pageIndex, listid);
		}else {
			List<NameValuePair> getParams = new ArrayList<NameValuePair>();
			getParams.add(new BasicNameValuePair("sa", "list_fm"));
			getParams.add(new BasicNameValuePair("id", listtype));
			getParams.add(new BasicNameValuePair("offset", (pageIndex * listid) + ""));
			getParams.add(new BasicNameValuePair("count", listid + ""));
			String backData = DataRepository.fetchRaw(urlString, getParams);
			list = parseData(backData);
			// Only a non-empty page touches the cache. With reset, the rows for this listtype are
			// deleted first, and then the raw JSON is stored under listtype+pageIndex. An empty or
			// null result leaves the existing cache as it was.
			if(list != null && list.list != null && list.list.size() >0){
				if(reset)
					DatabaseHelper.getInstance().delete("listinfo", "listtype=?",new String[]{listtype});
				DatabaseHelper.getInstance().saveListCache(listtype + pageIndex, backData,listtype);
			}
		}
		return list;
	}
	@Override
	public void initViews() {
		autoLoad = false;
		super.initViews();
	}
	@Override
	public void initListeners() {
		super.initListeners();
		// Tests key, the value given to init, and not the listtype passed to loadList.
		if(key.startsWith("FAV_TAG")){
			listView.setOnItemLongClickListener(new WqDeleteLongClickListener(this));	
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast is unchecked, so the original throwable escapes unchanged; the RuntimeException
		// return type only lets callers write "throw sneakyThrow(e)".
		throw (T) t;
	}
}
