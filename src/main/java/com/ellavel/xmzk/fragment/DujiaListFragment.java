/*
 * Shows an article list with an optional header. parseData reads "list" into Listitem rows and,
 * when present, reads "head" into Data.obj: a single header item with headtype 0, or a list of
 * header items with headtype 2. bindItemView renders rows with read-state colours, a spaced-out
 * column tag and a scaled icon. Tapping a row opens the article screen with the whole adapter list
 * and a position corrected for header views. initViews sizes the header and icons from the stored
 * screen width. Lists whose key starts with FAV_TAG get a long-click listener and always keep
 * unread colours.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DujiaListFragment extends LoadMoreListFragment {
	View headView;

	public static BaseFragment newInstance(String key, String title) {
		DujiaListFragment dlf = new DujiaListFragment();
		dlf.init(key, title);
		return dlf;
	}

	@Override
	public View createItemView(View v, Entity o, int i) {
		return this.bindItemView(v, (Listitem) o, i);
	}

	/**
	 * Rows are reused without a holder, so every view is looked up again on each bind.
	 */
	public View bindItemView(View v, final Listitem item, int i) {
		if (v == null) {
			LayoutInflater vf = LayoutInflater.from(activity);
			v = vf.inflate(R.layout.listitem_dujia, null);
		}
		TextView titleView = (TextView) v.findViewById(R.id.listitem_title);
		TextView desView = (TextView) v.findViewById(R.id.listitem_des);
		TextView tagView = (TextView) v.findViewById(R.id.listitem_tag);

		// A row counts as read when a readitem row with its n_mark and read 'true' exists. FAV_TAG
		// lists skip this and use unread colours.
		long readCount = DatabaseHelper.getInstance().getCount("readitem", "n_mark='" + item.n_mark
				+ "' and read='true'");
		if (readCount > 0 && !key.startsWith("FAV_TAG")) {
			titleView.setTextColor(activity.getResources().getColor(
					R.color.readed));
			desView.setTextColor(activity.getResources().getColor(R.color.readed));
		} else {
			titleView.setTextColor(activity.getResources().getColor(
					R.color.notread));
			desView.setTextColor(activity.getResources().getColor(R.color.notread_des));
		}
		// 处理栏目
		String txt_lm = item.other;
		// The tag is hidden when the column name is null, empty or the text "null".
		if (txt_lm == null || "".equals(txt_lm) || "null".equals(txt_lm)) {
			tagView.setVisibility(tagView.GONE);
		} else {
			tagView.setVisibility(tagView.VISIBLE);
			StringBuilder sb = new StringBuilder();
			if (txt_lm.length() == 2) {
				txt_lm = sb.append(txt_lm.substring(0, 1)).append("\u3000\u3000")
						.append(txt_lm.substring(1, 2)).toString();
			} else if (txt_lm.length() == 3) {
				txt_lm = sb.append(txt_lm.substring(0, 1)).append(" ")
						.append(txt_lm.substring(1, 2)).append(" ")
						.append(txt_lm.substring(2, 3)).toString();
			}
			tagView.setText(txt_lm);
		}
		titleView.setText(item.title);
		desView.setText(item.des);
		ImageView mPic = (ImageView) v.findViewById(R.id.listitem_icon);
		mPic.setLayoutParams(iconLayoutParams);
		// Icon paths longer than ten characters load from the base URL; anything else shows the
		// default drawable. The image stays visible either way.
		if (item.icon != null && item.icon.length() > 10) {
			ShareApplication.imageLoader
			.displayImage(ApiUrls.baseUrl + item.icon , mPic);
			mPic.setVisibility(View.VISIBLE);
				} else {
			mPic.setImageResource(R.drawable.listitem_icon_default);
			mPic.setVisibility(View.VISIBLE);
		}
		return v;
	}

	@Override
	public View createHeaderView(Entity item) {
		return buildHeadView((Listitem) item);
	}

	public View buildHeadView(Listitem item) {
		// The header is inflated once and reused; each call refreshes its size, image and title.
		if (headView == null) {
			LayoutInflater mInflater = LayoutInflater.from(activity);
			headView = mInflater.inflate(R.layout.listhead, null);
		}
		TextView mTitle = (TextView) headView.findViewById(R.id.head_title);
		ImageView mPic = (ImageView) headView.findViewById(R.id.head_icon);
		mPic.setLayoutParams(headLayoutParams);
		ShareApplication.imageLoader.displayImage(ApiUrls.baseUrl + item.icon , mPic);
		mTitle.setText(item.title);
		return headView;
	}

	@Override
	public View createHeaderView(Object adlist, int type) {
		System.out.println(type + "===");
		if (headView == null) {
			LayoutInflater mInflater = LayoutInflater.from(activity);
			headView = mInflater.inflate(R.layout.listhead, null);
		}
		TextView mTitle = (TextView) headView.findViewById(R.id.head_title);
		ImageView mPic = (ImageView) headView.findViewById(R.id.head_icon);
		mPic.setLayoutParams(headLayoutParams);
		return headView;
	}

	@Override
	public Data parseData(String response) throws JSONException {
		Data d = new Data();
		JSONObject json = new JSONObject(response);
		// A "code" of 0 is a server failure and its "msg" is thrown as JsonFailure.
		if (json.has("code") && json.getInt("code") == 0) {
			throw new JsonFailure(json.getString("msg"));
		}
		// "list" is read before "head", so a response without "list" fails even when it has a
		// header.
		JSONArray list = json.getJSONArray("list");
		if (json.has("head")) {
			System.out.println("有头图");
			// Any error while reading the header is printed and the header is dropped, but the
			// rows are still parsed.
			try {
				JSONArray adlist = json.getJSONArray("head");
				// Any count other than one, including zero, takes the multi-header path; zero
				// yields an empty header list with headtype 2.
				if (adlist.length() != 1) {
					int len = adlist.length();
					List<Listitem> list_head = new ArrayList<Listitem>();
					for (int i = 0; i < len; i++) {
						JSONObject ko = adlist.getJSONObject(i);
						Listitem item = new Listitem();
						item.nid = ko.getString("id");
						item.title = ko.getString("title");
						item.des = ko.getString("des");
						item.icon = ko.getString("icon");
						if (ko.has("adddate")) {
							item.u_date = ko.getString("adddate");
						}
						if (ko.has("author")) {
							item.author = ko.getString("author");
						}
						if (ko.has("columnname")) {
							item.other = ko.getString("columnname");
						}
						item.list_type = "1";
						// sa is the list key plus a suffix, with " | column" appended when a
						// column name is present.
						item.sa = key + "_读家";
						if (item.other != null && !"".equals(item.other)) {
							item.sa += " | " + item.other;
						}
						item.ishead = "true";
						item.getMark();
						list_head.add(item);
					}
					d.obj = list_head;
					d.headtype = 2;
				} else {
					System.out.println("头图");
					// A single header has the same required fields, id, title, des and icon, and
					// is stored directly with headtype 0.
					JSONObject ko = adlist.getJSONObject(0);
					Listitem item = new Listitem();
					item.nid = ko.getString("id");
					item.title = ko.getString("title");
					item.des = ko.getString("des");
					item.icon = ko.getString("icon");
					if (ko.has("adddate")) {
						item.u_date = ko.getString("adddate");
					}
					if (ko.has("author")) {
						item.author = ko.getString("author");
					}
					if (ko.has("columnname")) {
						item.other = ko.getString("columnname");
					}
					item.list_type = "1";
					item.sa = key + "_读家";
					if (item.other != null && !"".equals(item.other)) {
						item.sa += " | " + item.other;
					}
					item.getMark();
					item.ishead = "true";
					d.obj = item;
					d.headtype = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each row needs id and title, or parsing of the page stops. The optional fields share one
		// try, so an error there skips the remaining optional fields but the row is still added.
		for (int i = 0, len = list.length(); i < len; i++) {
			Listitem item = new Listitem();

			JSONObject ko = list.getJSONObject(i);
			item.nid = ko.getString("id");
			item.title = ko.getString("title");
			item.list_type = "1";
			item.sa = key + "_读家";

			try {
				if (ko.has("des")) {
					item.des = ko.getString("des");
				}
				if (ko.has("adddate")) {
					item.u_date = ko.getString("adddate");
				}
				if (ko.has("author")) {
					item.author = ko.getString("author");
				}
				if (ko.has("icon")) {
					item.icon = ko.getString("icon");
				}
				if (ko.has("columnname")) {
					item.other = ko.getString("columnname");
				}
				// The column is appended to sa only after it has been read, so the value depends
				// on the optional reads above succeeding.
				if (item.other != null && !"".equals(item.other)) {
					item.sa += " | " + item.other;
				}
			} catch (Exception e) {
			}

			item.getMark();
			d.list.add(item);
		}
		return d;
	}

	@Override
	public Data loadList(String url, String listType, int page,
			int pageSize, boolean isRefresh, String extra)
					throws ParseException, JSONException {
		// Ignores the passed url and always loads the list_dujia resource URL.
		return super.loadList(getResources().getString(R.string.list_dujia), listType,
				page, pageSize, isRefresh, extra);
	}

	@Override
	public boolean onItemSelected(Entity item, int i) {
		return this.openArticle((Listitem) item, i);
	}

	public boolean openArticle(Listitem item, int i) {
		// Opens nothing and returns false when there is no adapter, the adapter is empty or the
		// item is null.
		if (adapter == null || adapter.items.size() <= 0 || item == null) {
			return false;
		}
		Intent intent = new Intent();
		intent.setAction(activity.getResources().getString(R.string.activity_article));
		intent.putExtra("item", item);
		intent.putExtra("items", (ArrayList) adapter.items);
		// The list position counts header views, so a tap at position 3 with one header becomes
		// index 2 in items.
		intent.putExtra("position", i - listView.getHeaderViewsCount());
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.stay_older_out);
		return true;
	}

	@Override
	public void initViews() {
		super.initViews();
		int screenWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W);// 屏幕宽度
		// Header height is width × 255 / 480. Icons are width × 135 / 480 by width × 82 / 480 with
		// a right margin of width × 8 / 480, so a 720-pixel screen gives a 382 header, a 202 × 123
		// icon and a 12 margin.
		int headHeight = (screenWidth * 255 / 480);
		headLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, headHeight);
		int w = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 135 / 480;
		int h = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 82 / 480;
		iconLayoutParams = new LinearLayout.LayoutParams(w, h);
		iconLayoutParams.rightMargin = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 8 / 480;
		listView.setDivider(null);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Long-click handling is added only for lists whose key starts with FAV_TAG.
		if (key.startsWith("FAV_TAG")) {
			listView.setOnItemLongClickListener(new DujiaItemLongClickListener(this));
		}

	}
}
