/*
 * Lists the entries of one meeting topic under a header that shows the topic title and whether it
 * is ongoing. When the list type starts with FAV_TAG, loadList reads favourites from
 * DataRepository. Otherwise it requests id, offset and count from the meeting endpoint, parses the
 * reply with parseData and caches the raw JSON. Titles of rows recorded as read are recoloured.
 * Tapping a row opens the article activity with the loaded entries, and favourites lists also get
 * a long-click listener.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class YchyInfoListFragment extends LoadMoreListFragment {
	public static YchyInfoListFragment newInstance(String title, String id) {
		YchyInfoListFragment infof = new YchyInfoListFragment();
		infof.init(title, id);
		return infof;
	}

	@Override
	public View createItemView(View convertView, Entity object, int position) {
		Listitem lItem = (Listitem) object;
		return getItemView(convertView, lItem, position);
	}

	/**
	 * A given convertView is reused. The read state is looked up in the database every time a row
	 * is bound.
	 */
	public View getItemView(View convertView, Listitem aItem, int position) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listitem_ychyinof, null);
		TextView titleTv = (TextView) convertView
				.findViewById(R.id.listitem_title);
		// Single quotes in n_mark are doubled so the value stays inside the SQL string literal. In
		// favourites lists titles stay black even when they have been read.
		if (DatabaseHelper.getInstance().getCount("readitem",
				"n_mark='" + String.valueOf(aItem.n_mark).replace("'", "''") + "' and read='true'") > 0
				&& !key.startsWith("FAV_TAG"))
			titleTv.setTextColor(activity.getResources().getColor(R.color.readed));
		else
			titleTv.setTextColor(Color.BLACK);
		titleTv.setText(aItem.title);
		return convertView;
	}

	View headView;

	@Override
	public View createHeaderView(Entity object) {
		Listitem litem = (Listitem) object;
		return getHeadView(litem);
	}

	public View getHeadView(Listitem aItem) {
		// Both createHeaderView overloads share the headView field, so whichever one runs first
		// decides which layout is inflated and reused.
		if (headView == null) {
			headView = LayoutInflater.from(activity).inflate(
					R.layout.listhead_ychyinfo, null);
		}
		TextView title = (TextView) headView.findViewById(R.id.head_title);
		TextView icon = (TextView) headView.findViewById(R.id.head_icon);
		// A status of "1" shows the ongoing label. Any other value, including null, shows the
		// ended label, each with its own background colour.
		if ("1".equals(aItem.other)) {
			icon.setText("进\n行\n中");
			icon.setBackgroundColor(Color.parseColor("#ffa70d"));
		} else {
			icon.setText("已\n结\n束");
			icon.setBackgroundColor(Color.parseColor("#a49072"));
		}
		title.setText(aItem.title);
		return headView;
	}

	@Override
	public View createHeaderView(Object data, int headType) {
		System.out.println(headType + "===");
		if (headView == null)
			headView = LayoutInflater.from(activity)
					.inflate(R.layout.listhead, null);
		TextView title = (TextView) headView.findViewById(R.id.head_title);
		ImageView icon = (ImageView) headView.findViewById(R.id.head_icon);
		// headLayoutParams is built in initViews, so initViews must have run before this.
		icon.setLayoutParams(headLayoutParams);
		return headView;
	}

	@Override
	public boolean onItemSelected(Entity object, int position) {
		Listitem lItem = (Listitem) object;
		return openArticle(lItem, position);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Data parseData(String json) {
		Data d = new Data();
		try {
			JSONObject obj = new JSONObject(json);
			// A reply whose code is 0 counts as a failure, and its msg is thrown as JsonFailure. A
			// reply with no code field is parsed normally.
			if (obj.has("code") && obj.getInt("code") == 0) {
				throw new JsonFailure(obj.getString("msg"));
			} else {
				// The topic and its status become the header item in d.obj with headtype 0. Each
				// entry of list becomes a row with only id and title set.
				Listitem listitem = new Listitem();
				listitem.title = obj.getString("topic");
				listitem.other = obj.getString("status");// 状态，1为进行中
				listitem.getMark();
				listitem.ishead = "true";
				d.obj = listitem;
				d.headtype = 0;
				JSONArray array = obj.getJSONArray("list");
				int len = array.length();

				for (int i = 0; i < len; i++) {
					listitem = new Listitem();
					JSONObject obj1 = array.getJSONObject(i);
					listitem.nid = obj1.getString("id");
					listitem.title = obj1.getString("title");
					listitem.getMark();
					d.list.add(listitem);
				}
			}
		} catch (Throwable e) {
			// Every error, including JSONException and JsonFailure, is rethrown unchanged, so
			// callers see the original exception type.
			throw sneakyThrow(e);
		}
		return d;
	}
	
	ArrayList articleItems;

	@Override
	public Data loadList(String url, String listType, int start, int range, boolean reLoad, String sina_user_id) {
		Data d = null;
		// The FAV_TAG prefix selects saved favourites. The prefix is stripped and the rest is used
		// as the type, so "FAV_TAGnews" loads type "news".
		if (listType.startsWith("FAV_TAG")) {
			String type = listType.replace("FAV_TAG", "");
			d = DataRepository.loadListData(type, start, range);
		} else {
			// The url argument is replaced. start is a page index, so offset is start * range:
			// page 2 with 20 per page sends offset 40 and count 20.
			url = ApiUrls.baseUrl + "/meeting.php?action=list";
			List<NameValuePair> pram = new ArrayList<NameValuePair>();
			pram.add(new BasicNameValuePair("id", listType));
			pram.add(new BasicNameValuePair("offset", (start * range) + ""));
			pram.add(new BasicNameValuePair("count", range + ""));
			String s = DataRepository.fetchRaw(url, pram);
			d = parseData(s);
			// Only non-empty pages are cached. On reload, the old rows for this list type are
			// deleted first. The raw JSON is then stored under listType concatenated with start,
			// so type "12" and start 0 give "120".
			if (d != null && d.list != null && d.list.size() > 0) {
				if (reLoad) {
					DatabaseHelper.getInstance().deleteData("listinfo", "listtype=?",
							new String[] { listType });
				}
				DatabaseHelper.getInstance().saveCache(listType + start, s, listType);
			}
		}
		return d;
	}

	public boolean openArticle(Listitem item, int position) {
		Intent intent;
		// When the adapter is missing or empty, nothing opens but true is still returned.
		if (adapter != null && adapter.items.size() > 0) {
			// Built on each open from adapter entries after index 0, which is skipped, so loaded
			// pages and deleted rows are reflected.
			articleItems = new ArrayList();
			int len = adapter.items.size();
			for (int i = 1; i < len; i++) {
				Listitem lis = (Listitem) adapter.items.get(i);
				articleItems.add(lis);
			}
			intent = new Intent();
			intent.setAction(activity.getResources().getString(
					R.string.activity_article));
			intent.putExtra("item", item);
			intent.putExtra("items", articleItems);
			// The index accounts for the header views and the skipped first entry. With one header
			// view, a position of 3 gives 3 - 1 - 1 = 1 in articleItems.
			intent.putExtra("position", position - listView.getHeaderViewsCount()-1);
			startActivity(intent);
		}
		return true;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void initViews() {
		super.initViews();
		// These sizes scale with the stored phone width divided by 480. Multiplying first means
		// integer division truncates once: a width of 720 gives a height of 180, sides of 157 and
		// 139, and a margin of 12.
		int height = 120 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
		headLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, height);
		int iconH = 105 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
		int iconW = 93 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
		iconLayoutParams = new LinearLayout.LayoutParams(iconH, iconW);
		iconLayoutParams.rightMargin = 8 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;

		listView.setDivider(null);
		rootView.setPadding(0, 0, 0, 0);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// The long-click listener is added only for favourites lists.
		if (key.startsWith("FAV_TAG")) {
			listView.setOnItemLongClickListener(new YchyLongClickListener(this));
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure the cast to T is not checked at run time, so any Throwable leaves as
		// it is. The RuntimeException return type lets callers write throw sneakyThrow(e) to end a
		// branch.
		throw (T) thrown;
	}
}
