/*
 * Shows a paged list of articles for one part, with optional header items above the rows. loadList
 * either reads favourites from the local repository or fetches a page from the server. The server
 * text goes through parseData, and non-empty responses are cached in the listinfo table. The base
 * class then binds rows through createItemView and headers through createHeaderView. Read state
 * comes from the readitem table, and icon and header sizes are scaled from the stored screen width
 * in initViews. Tapping a row opens the article screen with the whole adapter list.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * General list view with load more 普通的列表显示 带动加载更多 大图模式和小图模式
 * 
 */
public class NormalListFragment extends LoadMoreListFragment {

	/**
	 * One header view is inflated on first use and reused by both createHeaderView overloads, so
	 * later calls only rebind it.
	 */
	View headView;

	public static BaseFragment newInstance(String type, String partType) {
		NormalListFragment fragment = new NormalListFragment();
		fragment.init(type, partType);
		return fragment;
	}

	@Override
	public View createItemView(View convertView, Entity o, int position) {
		return bindItemView(convertView, (Listitem) o, position);
	}

	public View bindItemView(View view, Listitem item, int position) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.listitem_normallist, null);
		}
		TextView title = (TextView) view.findViewById(R.id.listitem_title);
		TextView des = (TextView) view.findViewById(R.id.listitem_des);
		// An item is greyed only when readitem has a row for its n_mark with read='true'.
		// Favourites parts (key starting with FAV_TAG) always show unread colours. The mark is
		// escaped with sqlEscapeString, so quotes in it cannot break the where clause.
		if (DatabaseHelper.getInstance().count("readitem",
				"n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(item.n_mark))
						+ " and read='true'") > 0
				&& !key.startsWith("FAV_TAG")) {// read the items
			title.setTextColor(activity.getResources().getColor(R.color.readed));
			des.setTextColor(activity.getResources().getColor(R.color.readed));
		} else {
			title.setTextColor(Color.BLACK);
			des.setTextColor(activity.getResources()
					.getColor(R.color.notread_des));
		}
		title.setText(item.title);
		des.setText(item.des);
		ImageView iv = (ImageView) view.findViewById(R.id.listitem_icon);
		// The size computed in initViews is applied on every bind, because a recycled row is
		// rebound in place.
		iv.setLayoutParams(iconLayoutParams);

		// Icon paths of ten characters or fewer count as no icon. The image is cleared as well as
		// hidden, so a recycled row keeps no old picture.
		if (item.icon != null && item.icon.length() > 10) {
			ShareApplication.imageLoader.load(ApiUrls.baseUrl + item.icon, iv);
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setImageDrawable(null);
			iv.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public View createHeaderView(Entity o) {
		return bindHeadView((Listitem) o);
	}

	public View bindHeadView(Listitem lt) {
		if (headView == null) {
			headView = LayoutInflater.from(activity).inflate(R.layout.listhead,
					null);
		}
		TextView title = (TextView) headView.findViewById(R.id.head_title);
		ImageView iv = (ImageView) headView.findViewById(R.id.head_icon);
		iv.setLayoutParams(headLayoutParams);
		ShareApplication.imageLoader.load(ApiUrls.baseUrl + lt.icon, iv);
		title.setText(lt.title);
		return headView;
	}

	@Override
	public View createHeaderView(Object o, int currentpage) {
		System.out.println(currentpage + "===");
		if (headView == null) {
			headView = LayoutInflater.from(activity).inflate(R.layout.listhead,
					null);
		}
		TextView title = (TextView) headView.findViewById(R.id.head_title);
		ImageView iv = (ImageView) headView.findViewById(R.id.head_icon);
		iv.setLayoutParams(headLayoutParams);
		title.setText("========");
		return headView;
	}

	@Override
	public Data parseData(String data) throws JSONException {
		Data da = new Data();
		JSONObject all = new JSONObject(data);
		JSONArray list = null;
		// A response with code 0 is a failure: its msg is thrown as JsonFailure and nothing is
		// parsed. Any other code, or none, goes on.
		if (all.has("code") && all.getInt("code") == 0)
			throw new JsonFailure(all.getString("msg"));
		list = all.getJSONArray("list");
		if (all.has("head")) {
			// Errors in the head block are printed and swallowed, so a bad header leaves da.obj
			// unset but the list is still parsed.
			try {
				JSONArray head = all.getJSONArray("head");
				// Any count other than one, including an empty array, gives a list of headers with
				// headtype 2. Exactly one gives a single Listitem with headtype 0.
				if (head.length() != 1) {
					int top = head.length();
					List<Listitem> heads = new ArrayList<Listitem>();
					for (int i = 0; i < top; i++) {
						JSONObject jsonobj = head.getJSONObject(i);
						Listitem lt = new Listitem();
						lt.nid = jsonobj.getString("id");
						lt.title = jsonobj.getString("title");
						lt.des = jsonobj.getString("des");
						lt.icon = jsonobj.getString("icon");
						if (jsonobj.has("adddate")) {
							lt.u_date = jsonobj.getString("adddate");
						}
						if (jsonobj.has("author")) {
							lt.author = jsonobj.getString("author");
						}
						lt.list_type = "1";
						// If the partName lookup failed, Java string concatenation gives key +
						// "_null".
						lt.sa = key + "_" + partName;
						lt.ishead = "true";
						lt.getMark();
						heads.add(lt);
					}
					da.obj = heads;
					da.headtype = 2;
				} else {
					JSONObject injs = head.getJSONObject(0);
					Listitem lt = new Listitem();
					lt.nid = injs.getString("id");
					lt.title = injs.getString("title");
					lt.des = injs.getString("des");
					lt.icon = injs.getString("icon");
					if (injs.has("adddate")) {
						lt.u_date = injs.getString("adddate");
					}
					if (injs.has("author")) {
						lt.author = injs.getString("author");
					}
					lt.list_type = "1";
					lt.sa = key + "_" + partName;

					lt.getMark();
					lt.ishead = "true";
					da.obj = lt;
					da.headtype = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// id and title are required for each row, and a missing one aborts the whole parse with
		// JSONException.
		int top = list.length();
		for (int i = 0; i < top; i++) {
			Listitem lt = new Listitem();
			JSONObject jsonobj = list.getJSONObject(i);
			lt.nid = jsonobj.getString("id");
			lt.title = jsonobj.getString("title");
			lt.list_type = "1";
			lt.sa = key + "_" + partName;
			try {
				if (jsonobj.has("des")) {
					lt.des = jsonobj.getString("des");
				}
				if (jsonobj.has("adddate")) {
					lt.u_date = jsonobj.getString("adddate");
				}
				if (jsonobj.has("author")) {
					lt.author = jsonobj.getString("author");
				}
				// A missing icon throws inside the try and is ignored. The des, adddate and author
				// values read before it are kept.
				lt.icon = jsonobj.getString("icon");

			} catch (Exception e) {
			}
			lt.getMark();
			da.list.add(lt);
		}
		return da;
	}

	@Override
	public Data loadList(String baseUrl, String type, int page, int num,
			boolean isRefresh, String mark) throws JSONException {
		Data da = null;
		// Favourites are read locally with the prefix stripped, e.g. type FAV_TAG12 loads list 12,
		// and nothing is fetched or cached.
		if (type.startsWith("FAV_TAG")) {
			da = DataRepository.loadListData(
					type.replace("FAV_TAG", ""), page, num);
		} else {
			System.out.println(baseUrl + " " + type);
			String response = DataRepository.fetchPage(baseUrl, type, page,
					num, mark, isRefresh);
			da = parseData(response);
			if (da != null && da.list != null && da.list.size() > 0) {
				if (isRefresh) {
					// On refresh every cached page of this type is dropped first, so later pages
					// from an older load are not left behind.
					DatabaseHelper.getInstance().delete("listinfo",
							"listtype=?", new String[] { type });
				}
				// The cache key is the type followed by the page number, e.g. type 312 page 2 is
				// stored as 3122.
				DatabaseHelper.getInstance().saveList(type + page, response, type);
			}
		}
		return da;
	}

	@Override
	public boolean onItemSelected(Entity o, int position) {
		return openArticle((Listitem) o, position);
	}

	public boolean openArticle(Listitem li, int position) {
		if (adapter == null || adapter.items.size() == 0 || li == null) {
			return false;
		}
		final Intent mintent = new Intent();
		mintent.setAction(activity.getResources().getString(
				R.string.activity_article));
		mintent.putExtra("item", li);
		// The article screen gets the whole current list so it can move between articles; Intent
		// extras need it as Serializable.
		mintent.putExtra("items", (Serializable) adapter.items);
		// ListView positions count header views, so they are subtracted to index adapter.items;
		// with one header, position 3 becomes 2.
		mintent.putExtra("position", position - listView.getHeaderViewsCount());
		startActivity(mintent);
		getActivity().overridePendingTransition(R.anim.push_down_in,
				R.anim.stay_older_out);
		return true;
	}

	@Override
	public void initViews() {
		super.initViews();
		listView.setDivider(null);
		pageSize = 20;
		// Sizes are scaled against a 480-pixel-wide design: on a 720-wide screen the header is 382
		// high and icons are 202 by 124.
		int h = PerfHelper.getIntData(PerfHelper.P_PHONE_W)*255/480;
		headLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, h);
		
		int w = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 135 / 480;
		int iconHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 83 / 480;
		iconLayoutParams = new LinearLayout.LayoutParams(w, iconHeight);
		// The part name found by this key feeds the sa tag of parsed items. A failed lookup is
		// printed and leaves partName null.
		try {
			partName = DatabaseHelper.getInstance().queryValue("part_list",
					"part_name", "part_sa=?", new String[] { key });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Only favourites lists get long-click handling.
		if (key.startsWith("FAV_TAG")) {
			listView.setOnItemLongClickListener(new NormalListLongClickListener(
					this));
		}
	}

	private String partName;
}
