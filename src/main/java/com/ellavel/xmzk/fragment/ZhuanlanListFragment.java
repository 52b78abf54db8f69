/*
 * Lists articles and opens the article screen for a tapped row. parseData turns the server JSON
 * into a Data. A head array becomes d.obj: a single item with headtype 0 when there is one entry,
 * otherwise a List with headtype 2. Each list entry becomes a row with list type 3 and a source
 * label built from key plus a fixed suffix. Titles of rows marked read in readitem are recoloured
 * except in favourites lists, which also get a long-click listener. Both header factories return
 * null.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.xmzk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanlanListFragment extends LoadMoreListFragment {
	public static BaseFragment newInstance(String title, String id) {
		ZhuanlanListFragment infof = new ZhuanlanListFragment();
		infof.init(title, id);
		return infof;
	}

	@Override
	public View createItemView(View convertView, Entity object, int position) {
		Listitem lItem = (Listitem) object;
		return getItemView(convertView, lItem, position);
	}

	/**
	 * A given convertView is reused. author may be null when the entry had no author field.
	 */
	public View getItemView(View convertView, Listitem aItem, int position) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listitem_zhuanlan, null);
		TextView titleTv = (TextView) convertView
				.findViewById(R.id.listitem_title);
		TextView authorTv = (TextView) convertView
				.findViewById(R.id.listitem_author);
		// Doubling single quotes keeps n_mark inside the SQL literal. Unread titles, and all
		// titles in favourites lists, use the notread colour.
		if (DatabaseHelper.getInstance().getCount("readitem",
				"n_mark='" + String.valueOf(aItem.n_mark).replace("'", "''") + "' and read='true'") > 0
				&& !key.startsWith("FAV_TAG"))
			titleTv.setTextColor(activity.getResources().getColor(R.color.readed));
		else
			titleTv.setTextColor(activity.getResources().getColor(R.color.notread));
		titleTv.setText(aItem.title);
		authorTv.setText(aItem.author);
		return convertView;
	}

	@Override
	public View createHeaderView(Entity object) {
		Listitem litem = (Listitem) object;
		return getHeadView(litem);
	}

	public View getHeadView(Listitem aItem) {
		return null;
	}

	@Override
	public View createHeaderView(Object data, int headType) {
		return null;
	}

	@Override
	public Data parseData(String json) throws JSONException {
		Data d = new Data();
		JSONObject obj = new JSONObject(json);
		// A code of 0 is thrown as a JsonFailure carrying msg, and a reply without code goes on to
		// parsing.
		if (obj.has("code") && obj.getInt("code") == 0) {
			throw new JsonFailure(obj.getString("msg"));
		} else {
			// list is read before head, so a reply without list fails even when head is valid.
			JSONArray array = obj.getJSONArray("list");
			if (obj.has("head")) {
				try {
					JSONArray hhArray = obj.getJSONArray("head");
					// Exactly one head entry gives a single item with headtype 0. Any other count
					// gives a List with headtype 2: two entries give two items, and zero entries
					// give an empty list.
					if(hhArray.length()!=1){
						int len = hhArray.length();
						List<Listitem> heads= new ArrayList<Listitem>();
						for (int i = 0; i < len; i++) {
							JSONObject head = hhArray.getJSONObject(i);
							Listitem listitem = new Listitem();
							listitem.nid = head.getString("id");
							listitem.title = head.getString("title");
							listitem.des = head.getString("des");
							listitem.icon = head.getString("icon");
							listitem.sa = "" + key + "_专栏";
							listitem.list_type = "3";
							listitem.ishead = "true";// 标记头部
							listitem.getMark();
							heads.add(listitem);
						}
						d.obj = heads;
						d.headtype = 2;
					}else{
						JSONObject head = hhArray.getJSONObject(0);
						Listitem listitem = new Listitem();
						listitem.nid = head.getString("id");
						listitem.title = head.getString("title");
						listitem.des = head.getString("des");
						listitem.icon = head.getString("icon");
						listitem.sa = "" + key + "_专栏";
						listitem.list_type = "3";
						listitem.getMark();
						listitem.ishead = "true";// 标记头部
						d.obj = listitem;
						d.headtype = 0;
					}
				
				} catch (Exception e) {
					// A malformed head, such as one missing des or icon, is only logged. d.obj and
					// headtype keep their defaults, and the rows are still parsed.
					e.printStackTrace();
				}
			}
			int len = array.length();
			for (int i = 0; i < len; i++) {
				Listitem listitem = new Listitem();
				JSONObject obj1 = array.getJSONObject(i);
				// id and title are required; a missing one throws out of parseData.
				listitem.nid = obj1.getString("id");
				listitem.title = obj1.getString("title");
				listitem.sa = "" + key + "_专栏";
				listitem.list_type = "3";
				try {
					// Optional fields are copied only when present. An error partway through
					// leaves the later fields unset, but the row is still added.
					if (obj1.has("des"))
						listitem.des = obj1.getString("des");
					if (obj1.has("adddate"))
						listitem.u_date = obj1.getString("adddate");
					if (obj1.has("icon"))
						listitem.icon = obj1.getString("icon");
					if (obj1.has("author"))
						listitem.author = obj1.getString("author");
				} catch (Exception e) {

				}
				listitem.getMark();
				d.list.add(listitem);
			}
		}
		return d;
	}

	@Override
	public boolean onItemSelected(Entity object, int position) {
		Listitem lItem = (Listitem) object;
		return openArticle(lItem, position);
	}
	
	
	public boolean openArticle(Listitem item, int position) {
		Intent intent;
		boolean is_go = false;
		// Returns false without opening anything when the adapter is missing or empty or item is
		// null.
		if (adapter != null && adapter.items.size() > 0&&item!=null) {
			intent = new Intent();
			intent.setAction(activity.getResources().getString(
					R.string.activity_article));

			intent.putExtra("item", item);
			// The whole adapter list is passed, cast to ArrayList, so adapter.items must be an
			// ArrayList at run time.
			intent.putExtra("items", (ArrayList) adapter.items);
			// Subtracting the header views gives the index in adapter.items: one header and a
			// position of 3 give index 2.
			intent.putExtra("position", position - listView.getHeaderViewsCount());
			startActivity(intent);
			// The transition is set right after startActivity so that it applies to the activity
			// just started.
			getActivity().overridePendingTransition(R.anim.push_down_in,
					R.anim.stay_older_out);
			is_go = true;
		}
		return is_go;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void initViews() {
		super.initViews();
		listView.setDivider(null);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// The long-click listener is added only for favourites lists.
		if (key.startsWith("FAV_TAG")) {
			listView.setOnItemLongClickListener(new ZhuanlanLongClickListener(this));
		}
	}
}
