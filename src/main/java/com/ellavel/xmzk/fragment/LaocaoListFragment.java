/*
 * Lists items under a profile header whose banner, avatar, name and description come from
 * preferences. parseData writes those four preferences from the response and builds items named
 * with an "@" prefix. applyProfile reads the preferences back into the header views, both when
 * initViews runs and when the first page is shown again. loadList always fetches from the
 * list_lckp resource URL, and a tap opens the article screen for this list.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.HomeActivity;
import com.utils.PerfHelper;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaocaoListFragment extends LoadMoreListFragment<Listitem> {

	ImageView bannerView, avatarView;
	TextView nameView, descView;

	public static BaseFragment newInstance(String tag, String listType) {
		LaocaoListFragment f = new LaocaoListFragment();
		f.init(tag, listType);
		return f;
	}

	/**
	 * Images need more than 10 characters and are loaded relative to ApiUrls.baseUrl; name and
	 * description need only be non-empty, and an empty value keeps whatever the view already
	 * shows.
	 */
	private void applyProfile() {
		String image = PerfHelper.getStringData("lckp_image");
		String avatar = PerfHelper.getStringData("lckp_avatar");
		String name = PerfHelper.getStringData("lckp_name");
		String des = PerfHelper.getStringData("lckp_des");

		if (image.length() > 10) {
			ShareApplication.imageLoader.loadImage(ApiUrls.baseUrl + image,
					bannerView);
		}
		if (avatar.length() > 10) {
			ShareApplication.imageLoader.loadImage(ApiUrls.baseUrl + avatar,
					avatarView);
		}
		if (name.length() > 0) {
			nameView.setText(name);
		}
		if (des.length() > 0) {
			descView.setText(Html.fromHtml(des));
		}
	}

	@Override
	public View createItemView(View view, Listitem item, int position) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.listitem_lckp, null);
		}
		TextView title = (TextView) view.findViewById(R.id.listitem_title);
		// The title is drawn in the read color when the readitem table has a read='true' row for
		// this item's mark; sqlEscapeString quotes the mark for the SQL text, and favorite lists
		// always use the unread color.
		if (DatabaseHelper.getInstance().count(
				"readitem",
				"n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(item.n_mark))
						+ " and read='true'") > 0
				&& !key.startsWith("FAV_TAG")) {
			title.setTextColor(activity.getResources().getColor(R.color.readed));
		} else {
			title.setTextColor(activity.getResources().getColor(R.color.notread));
		}
		title.setText("@" + item.title);
		return view;
	}

	@Override
	public View createHeaderView(Listitem item) {
		return null;
	}

	@Override
	public View createHeaderView(Object data, int position) {
		return null;
	}

	@Override
	public Data parseData(String json) throws JSONException {
		Data md = new Data();

		JSONObject job = new JSONObject(json);
		if (job.has("code") && job.getInt("code") == 0) {
			throw new JsonFailure(job.getString("msg"));
		}
		if (job.has("def")) {
			md.loadmorestate = job.getInt("def");
		}

		// Profile fields are stored only when present and not null, so a response without them
		// keeps the previous header.
		if (job.has("headpic") && !job.isNull("headpic")) {
			PerfHelper.setInfo("lckp_avatar", job.getString("headpic"));
		}
		if (job.has("personpic") && !job.isNull("personpic")) {
			PerfHelper.setInfo("lckp_image", job.getString("personpic"));
		}
		if (job.has("person") && !job.isNull("person")) {
			PerfHelper.setInfo("lckp_name", job.getString("person"));
		}
		if (job.has("persondec") && !job.isNull("persondec")) {
			PerfHelper.setInfo("lckp_des", job.getString("persondec"));
		}
		JSONArray arr = job.getJSONArray("list");
		int nu = arr.length();
		Listitem item;
		JSONObject jsonobj;

		for (int i = 0; i < nu; i++) {
			item = new Listitem();
			jsonobj = arr.getJSONObject(i);
			item.nid = jsonobj.getString("id");
			// The item title is taken from the "name" field, and sa is tagged with the list key.
			item.title = jsonobj.getString("name");
			item.sa = key + "_老曹酷评";
			item.getMark();
			md.list.add(item);
		}
		return md;
	}

	@Override
	public Data loadList(String baseurl, String listType, int page,
			int pagesize, boolean savedb, String id) throws ParseException,
			JSONException {
		// The caller's base URL is ignored and replaced by the list_lckp resource string.
		baseurl = getResources().getString(R.string.list_lckp);
		return super.loadList(baseurl, listType, page, pagesize, savedb, id);
	}

	@Override
	public boolean onItemSelected(Listitem item, int position) {
		if (adapter == null || adapter.items.size() <= 0) {
			return false;
		}
		if (item != null) {
			Intent intent = new Intent();
			intent.setAction(activity.getResources().getString(
							R.string.activity_article_lckp));
			intent.putExtra("item", item);
			intent.putExtra("items", (ArrayList<Listitem>) adapter.items);
			// The position is shifted by the header view count so it indexes into adapter.items.
			intent.putExtra("position", position - listView.getHeaderViewsCount());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_down_in,
					R.anim.stay_older_out);
			return true;
		}
		return false;
	}

	@Override
	public void initViews() {
		super.initViews();
		// Header height keeps a 445:235 ratio over the screen width less 20 dp; e.g. a 480 px
		// width with a 30 px margin gives 450 * 235 / 445 = 237 px.
		int height = (PerfHelper.getIntData(PerfHelper.P_PHONE_W) - HomeActivity
				.dip2px(activity, 20)) * 235 / 445;
		headLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
		// Icon size and margin scale from a 480 px reference width: at 480 px the icon is 105 x 93
		// with an 8 px right margin.
		int width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 105 / 480;
		height = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 93 / 480;
		iconLayoutParams = new LinearLayout.LayoutParams(width, height);
		iconLayoutParams.rightMargin = PerfHelper.getIntData(PerfHelper.P_PHONE_W)
				* 8 / 480;

		listView.setDivider(null);
		listView.setBackgroundDrawable(null);
		bannerView = (ImageView) rootView.findViewById(R.id.user_image);
		avatarView = (ImageView) rootView.findViewById(R.id.user_avatar);
		nameView = (TextView) rootView.findViewById(R.id.user_name);
		descView = (TextView) rootView.findViewById(R.id.user_des);
		applyProfile();
	}

	@Override
	public void refreshOnShow() {
		super.refreshOnShow();
		// The profile header is refreshed only for the fragment at position 0.
		if (position == 0) {
			applyProfile();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cleared before delegating, so the flag is already false while the base class builds the
		// view.
		autoLoad = false;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
