/*
 * Lists back issues as rows with a cover image, a title, a year and a formatted month, day and
 * issue number, sourced from favourites or from the network. loadList chooses the source by the
 * "FAV_TAG" prefix like the info list, but fetches through DataRepository.fetchPage. parseData
 * requires every field on every item. Tapping a row opens the issue activity with the full list,
 * and initViews sizes the covers from the stored phone width.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.data.DataRepository;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WQListFragment extends LoadMoreListFragment {

	public static BaseFragment newInstance(String channel, String key) {
		WQListFragment fragment = new WQListFragment();
		fragment.init(channel, key);
		return fragment;
	}

	@Override
	public View createItemView(View v, Entity entity, int position) {
		return bindItemView(v, (Listitem) entity, position);
	}

	/**
	 * The date line shows month (other1) and day (other2) enlarged in black, then the issue number
	 * (u_date, from "qihao") in grey after six non-breaking spaces. The cover loads only when the
	 * icon path is longer than 10 characters.
	 */
	public View bindItemView(View v, Listitem item, int position) {
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.listitem_fm, null);
		}
		TextView title = (TextView) v.findViewById(R.id.listitem_title);
		TextView date = (TextView) v.findViewById(R.id.listitem_date);
		TextView year = (TextView) v.findViewById(R.id.listitem_year);
		title.setText(item.title);
		date.setText(Html.fromHtml("<font color='#000000'><big><big>"+item.other1+"</big></big></font>月<big><big> <font color='#000000'>"+item.other2+"</font></big></big>日&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#878787'>"+item.u_date+"</font>"));
		year.setText(item.other+"年");
		ImageView icon = (ImageView) v.findViewById(R.id.listitem_icon);
		// iconLayoutParams is inherited and is assigned in initViews.
		icon.setLayoutParams(iconLayoutParams);
		if (item.icon != null && item.icon.length() > 10) {
			ShareApplication.imageLoader.displayImage(ApiUrls.baseUrl+item.icon, icon);
		}
		return v;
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
	public Data parseData(String jsonString) throws JSONException{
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
				item.nid = o.getString("id");
				item.title = o.getString("title");
				item.sa = key;
				item.des = o.getString("des");
				item.u_date = o.getString("qihao");
				item.icon = o.getString("icon");
				item.other = o.getString("year");
				item.other1 = o.getString("month");
				item.other2 = o.getString("day");
				item.getMark();
				data.list.add(item);
			}
			return data;
	}

	@Override
	public Data loadList(String urlString, String listtype, int pageIndex, int listid, boolean reset, String extra) throws JSONException {
		Data list;
		if(listtype.startsWith("FAV_TAG")){
			list = DataRepository.loadListData(listtype.replace("FAV_TAG", ""), pageIndex, listid);
		}else {
			String backData = DataRepository.fetchPage(urlString, listtype, pageIndex, listid, extra,reset);
			list = parseData(backData);
			if(list != null && list.list != null && list.list.size() >0){
				if(reset)
					DatabaseHelper.getInstance().delete("listinfo", "listtype=?",new String[]{listtype});
				DatabaseHelper.getInstance().saveListCache(listtype + pageIndex, backData,listtype);
			}
		}
		return list;
	}

	/**
	 * 打开文章内容；
	 */
	@Override
	public boolean onItemSelected(Entity item, int position) {
		return openItem((Listitem) item, position);
	}
	/**
	 * Reports the selection as handled even when the adapter is missing or empty and nothing is
	 * started. The passed position is shifted by the header count to index adapter.items.
	 */
	public boolean openItem(Listitem item, int position) {
		if (adapter != null && adapter.items.size() > 0) {
			Intent intent = new Intent();
			intent.setAction(activity.getResources().getString(
					R.string.activity_wangqiinfo));
			intent.putExtra("item", item);
			intent.putExtra("items", (Serializable) adapter.items);
			intent.putExtra("position", position - listView.getHeaderViewsCount());
			startActivity(intent);
		}
		return true;
	}
	@Override
	public void initViews() {
		super.initViews();
		// Covers keep a 108:157 ratio scaled from a 480-wide layout; a stored width of 1080 gives
		// 243 by 353 pixels.
		int icon_w = PerfHelper.getIntData(PerfHelper.P_PHONE_W)*108/480;
		int icon_h = PerfHelper.getIntData(PerfHelper.P_PHONE_W)*157/480;
		iconLayoutParams = new LinearLayout.LayoutParams(icon_w, icon_h);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		if(key.startsWith("FAV_TAG")){
			listView.setOnItemLongClickListener(new WQListLongClickListener(this));	
		}
	}
}
