/*
 * Shows cover entries as list rows, each with an image, a title and a Panel holding one view per
 * nested article. parseData turns the "head" array into CoverItem objects with nested Listitem
 * lists. bindItemView builds or reuses a row through a CoverViewHolder kept in the view's tag.
 * fillPanel inflates the sub-entry views, tagged "row_index", so onClick can find the CoverItem in
 * the adapter and open the article screen with that cover's list. initViews must run before rows
 * are bound, because it computes the row, header and panel-item sizes from the stored screen
 * width.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.entity.CoverItem;
import com.ellavel.xmzk.view.Panel;
import com.utils.PerfHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverListFragment extends LoadMoreListFragment implements View.OnClickListener{
	/**
	 * Handed to every row's Panel. Only the pager constructor used by newInstance sets it; the
	 * no-argument constructor leaves it null.
	 */
	ImageDetailViewPager pager;

	LinearLayout.LayoutParams panelItemLayoutParams;
	AbsListView.LayoutParams rowLayoutParams;
	View headView;
	public static BaseFragment newInstance(String key,String title, ImageDetailViewPager pager) {
		CoverListFragment lil = new CoverListFragment(pager);
		lil.init(key, title);
		return lil;
	}

	public CoverListFragment() {
	}

	public CoverListFragment(ImageDetailViewPager pager) {
		this.pager = pager;
	}

	@Override
	public View createItemView(View v, Entity o, int i) {
		return bindItemView(v, (Listitem) o, i);
	};

	public View bindItemView(View v, final Listitem item, int pos) {
		CoverViewHolder cvh = null;
		boolean isRecycled = false;
		// A freshly inflated row gets the fixed row height computed in initViews.
		if (v == null) {
			LayoutInflater vf = LayoutInflater.from(activity);
			// 子布局
			v = vf.inflate(R.layout.listitem_coverlist, null);
			v.setLayoutParams(rowLayoutParams);
		}
		// The holder is created once per view and kept as its tag, so a view that already carries
		// a tag is treated as recycled.
		if (v.getTag() == null) {
			cvh = new CoverViewHolder(this);
			cvh.imageView = (ImageView) v.findViewById(R.id.listitem_icon);
			cvh.titleView = (TextView) v.findViewById(R.id.listitem_title);
			cvh.panel = (Panel) v.findViewById(R.id.panel);
			cvh.panel.setViewPager(pager);
			cvh.container = (LinearLayout) v.findViewById(R.id.listitem_content);
			v.setTag(cvh);
		} else {
			cvh = (CoverViewHolder) v.getTag();
			isRecycled = true;
		}
		// The panel's tag is updated to the current row position on every bind.
		cvh.panel.setTag(pos);
		cvh.titleView.setText(item.title);
		// Only icon paths longer than ten characters are loaded, prefixed with the base URL.
		if (item.icon != null && item.icon.length() > 10) {
			ShareApplication.imageLoader.displayImage(ApiUrls.baseUrl + item.icon , cvh.imageView);
				}
		// The panel contents are rebuilt on every bind, recycled rows included.
		fillPanel(cvh, ((CoverItem) item).list, pos);
		// 添加面板监听
		cvh.panel.setOnPanelListener(new CoverPanelListener(this));
		// only a recycled row restores its panel state
		if (isRecycled) {
			// An other value of "0" hides the panel and any other value shows it. parseData starts
			// every cover at "0".
			if ("0".equals(item.other)) {
				cvh.panel.hide();
			} else {
				cvh.panel.show();
			}
		}
		return v;
	};

	@Override
	public View createHeaderView(Entity item) {
		return buildHeadView((Listitem) item);
	}

	/**
	 * The header is inflated once and reused; each call only refreshes its size, image and title.
	 */
	public View buildHeadView(Listitem item) {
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
		mTitle.setText("========");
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
		// "head" is required, and each of its entries becomes one list row. "hid" gives the cover
		// id and "des" gives its title.
		JSONArray ja_head = json.getJSONArray("head");
		for (int i = 0, size = ja_head.length(); i < size; i++) {
			CoverItem item = new CoverItem();
			JSONObject ko = ja_head.getJSONObject(i);
			item.nid = ko.getString("hid");
			item.title = ko.getString("des");
			item.other = "0";

			if (ko.has("list")) {
				JSONArray ja_list = ko.getJSONArray("list");
				for (int j = 0, ls = ja_list.length(); j < ls; j++) {
					JSONObject lo = ja_list.getJSONObject(j);
					Listitem item_s = new Listitem();
					item_s.nid = lo.getString("id");
					// Nested articles get list_type "2" and an sa built from the list key plus a
					// fixed suffix.
					item_s.list_type = "2";
					item_s.other3 = "来自  " + "报道集萃/封面";
					item_s.sa = key + "_封面";
					// Author is read before adddate, so an entry without an author also loses its
					// date, and the error is swallowed.
					try {
						item_s.author = lo.getString("author");
						if (lo.has("adddate"))
							item_s.u_date = lo.getString("adddate");
					} catch (Exception e) {
					}
					// Id and title are required for each nested article; a missing one aborts
					// parsing of the whole page.
					item_s.title = lo.getString("title");
					item_s.getMark();
					item.list.add(item_s);
				}
			}

			// Optional cover fields. If icon is missing, the exception is printed after des, date
			// and author are already set, and the cover is still added, only without an icon.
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
				item.icon = ko.getString("icon");
			} catch (Exception e) {
				e.printStackTrace();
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
		// Ignores the passed url and always loads the list_cover resource URL, passing the other
		// arguments through unchanged.
		return super.loadList(activity.getResources().getString(R.string.list_cover), listType,
				page, pageSize, isRefresh, extra);
	}
	/**
	 * Clears the container, then adds one view per nested article with a 1-pixel line between
	 * neighbours. Three articles give three views and two lines; an empty list leaves the
	 * container empty.
	 */
	public void fillPanel(CoverViewHolder cvh, List<Listitem> list_item, int pos) {
		cvh.container.removeAllViews();
		cvh.views = new View[(list_item.size())];
		int i = 0;

		for (i = 0; i < cvh.views.length; i++) {
			cvh.views[i] = LayoutInflater.from(activity).inflate(R.layout.listitem_coverlist_item, null);
			cvh.views[i].setLayoutParams(panelItemLayoutParams);
			// Tag "row_index", so "3_1" is the second article of row 3. onClick splits it on "_".
			cvh.views[i].setTag(pos + "_" + i);// 为item赋予tag
			cvh.views[i].setOnClickListener(this);
			TextView tv = (TextView) cvh.views[i].findViewById(R.id.title);
			tv.setText(list_item.get(i).title);
			tv.setTag(list_item.get(i));
			cvh.container.addView(cvh.views[i]);
			// Counts readitem rows matching this article's n_mark with read set to 'true'. Lists
			// whose key starts with FAV_TAG always show black text.
			long readCount = DatabaseHelper.getInstance().getCount("readitem", "n_mark='"
					+ list_item.get(i).n_mark + "' and read='true'");
			// 判断是否被阅读过，如果已经被阅读，改变item字体颜色
			if (readCount > 0 && !key.startsWith("FAV_TAG"))
				tv.setTextColor(activity.getResources().getColor(R.color.readed));
			else
				tv.setTextColor(Color.BLACK);
            if (i != cvh.views.length - 1) {
                View line = new View(activity);
                line.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.setting_line));
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 1);
                line.setLayoutParams(p);
                cvh.container.addView(line);
            }
		}

	}

	@Override
	public void initViews() {
		// The page size is set before the base initViews runs.
		pageSize = 20;
		super.initViews();
		int screenWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W);// 屏幕宽度
		// Header height is width × 290 / 480, and row height below is width × 285 / 480; a
		// 720-pixel screen gives 435 and 427.
		int headHeight = (screenWidth * 290 / 480);
		headLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, headHeight);
		listView.setDivider(null);
		listView.setDividerHeight(5);
		int w = PerfHelper.getIntData(PerfHelper.P_PHONE_W);
		int h = (w * 285 / 480);
		rowLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, h);
		// Each sub-entry view fills the width with weight 1 and wraps its height.
		panelItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Whole-row clicks are removed, so taps reach only the sub-entry views through onClick.
		// Long clicks are added only for FAV_TAG lists.
		listView.setOnItemClickListener(null);
		if (key.startsWith("FAV_TAG")) {
			listView.setOnItemLongClickListener(new CoverItemLongClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (adapter == null || adapter.items.size() <= 0) {
				return;
			}
			// The first part of the tag indexes adapter.items and the second indexes that cover's
			// list. A malformed tag or a bad index ends up in the catch and is only printed.
			String[] ss = v.getTag().toString().split("_");
			CoverItem item = (CoverItem) adapter.items.get(Integer.parseInt(ss[0]));
			Intent lintent = new Intent();
			lintent.setAction(activity.getResources().getString(R.string.activity_article));
			// Passes the chosen article, all its siblings and its index, so the article screen
			// receives the whole cover list.
			lintent.putExtra("item", (Serializable) item.list.get(Integer.parseInt(ss[1])));
			lintent.putExtra("items", item.list);
			lintent.putExtra("position", Integer.parseInt(ss[1]));

			startActivity(lintent);
			getActivity().overridePendingTransition(R.anim.push_down_in,
					R.anim.stay_older_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
