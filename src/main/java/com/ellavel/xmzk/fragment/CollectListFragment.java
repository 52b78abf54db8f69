/*
 * Shows a paged list of collected articles, 20 per page, on top of LoadMoreListFragment. Each row
 * keeps a CollectViewHolder in its tag, and a binder chosen by list_type fills it: "3" is an
 * author row, "2" a source row showing other3, and anything else an icon with a two-line
 * description. Tapping a row opens the article activity with the whole result list and a position
 * corrected for list headers, while long-click handling is only registered when key starts with
 * "FAV_TAG". Header and icon sizes are derived from the stored phone width in initViews, so that
 * has to run before any rows are built.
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
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.io.Serializable;

public class CollectListFragment extends LoadMoreListFragment{

	public static BaseFragment newInstance(String classid,String title){
		CollectListFragment fragment = new CollectListFragment();
		// init receives classid and title before the fragment is attached.
		fragment.init(classid, title);
		return fragment;
	}
	@Override
	public View createItemView(View v, Entity entity, int position) {
		return getItemView(v , (Listitem) entity, position);
	}
	
	public View getItemView(View convertView, Listitem item, int position) {
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_collectlist, null);
		}
		CollectViewHolder vh = null;
		// Recycled views already carry a holder in their tag; only new views get their children
		// looked up.
		if(convertView.getTag() == null){
			vh = new CollectViewHolder(this);
			vh.iconView = (ImageView) convertView.findViewById(R.id.listitem_icon);
			vh.iconView.setLayoutParams(iconLayoutParams);
			vh.titleView = (TextView) convertView.findViewById(R.id.listitem_title);
			vh.desView = ((TextView) convertView.findViewById(R.id.listitem_des));
			vh.authorView = (TextView) convertView.findViewById(R.id.listitem_author);
			convertView.setTag(vh);
		}else{
			vh = (CollectViewHolder) convertView.getTag();
		}
		if ("3".equals(item.list_type)) {
			bindAuthorItem(vh,item);
		}else if ("2".equals(item.list_type)){
			bindOtherItem(vh,item);
		}else{
			bindDefaultItem(vh,item);
		}
		return convertView;
	}
	@Override
	public View createHeaderView(Entity entity) {
		return buildHeader((Listitem) entity);
	}
	/**
	 * One header view is inflated lazily and reused by both createHeaderView overloads, so each
	 * call rebinds the same instance.
	 */
	View headerView;
	public View buildHeader(Listitem newitem) {
		if (headerView == null) {
			headerView = LayoutInflater.from(activity).inflate(R.layout.listhead, null);
		}
		TextView headText = (TextView) headerView.findViewById(R.id.head_title);
		ImageView headIcon = (ImageView) headerView.findViewById(R.id.head_icon);
		headIcon.setLayoutParams(headLayoutParams);
		// The icon path is appended to ApiUrls.baseUrl, so item icons are expected to be relative
		// paths.
		ShareApplication.imageLoader.displayImage("" + ApiUrls.baseUrl + newitem.icon, headIcon);
		headText.setText(newitem.title);
		return headerView;
	}
	@Override
	public View createHeaderView(Object data, int type) {
		System.out.println(type+"===");
		if (headerView == null) {
			headerView = LayoutInflater.from(activity).inflate(R.layout.listhead, null);
		}
		TextView headText = (TextView) headerView.findViewById(R.id.head_title);
		ImageView headIcon = (ImageView) headerView.findViewById(R.id.head_icon);
		headIcon.setLayoutParams(headLayoutParams);
		return headerView;
	}
	@Override
	public Data parseData(String json) {
		return null;
	}

	public void bindAuthorItem(CollectViewHolder h,Listitem item) {
		h.iconView.setImageDrawable(null);
		h.iconView.setVisibility(View.GONE);
		h.titleView.setText(item.title);
		h.desView.setVisibility(View.GONE);
		h.authorView.setText(item.author);
		h.authorView.setVisibility(TextView.VISIBLE);

	}

	@Override
	public boolean onItemSelected(Entity entity, int position) {
		return openArticle((Listitem) entity,position);
	}
	public boolean openArticle(Listitem item,int position){
		// Returns false, so nothing opens, when no results are loaded. The position passed on
		// excludes header rows; for example a tap at 3 with one header becomes index 2 of
		// result.list.
		if (result != null && result.list.size() > 0 ) {
			Intent intent = new Intent();
			intent.setAction(activity.getResources().getString(R.string.activity_article));// 获取action
			intent.putExtra("item", item);
			intent.putExtra("items", (Serializable) result.list);
			intent.putExtra("position", position - listView.getHeaderViewsCount());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.stay_older_out);
			return true;
		}else{
			return false;
		}
		
	}
	public void bindOtherItem(CollectViewHolder h, Listitem item) {
		h.iconView.setImageDrawable(null);
		h.iconView.setVisibility(View.GONE);
		h.titleView.setText(item.title);
		h.desView.setText(item.other3);
		h.desView.setLines(1);
		h.desView.setVisibility(View.VISIBLE);
		h.authorView.setVisibility(View.GONE);
	}

	public void bindDefaultItem(CollectViewHolder h, Listitem item) {
		// An icon is only loaded when its path is longer than 10 characters; otherwise the view is
		// cleared and hidden so a recycled row shows no stale image.
		if (item.icon != null && item.icon.length() > 10) {
			ShareApplication.imageLoader.displayImage(ApiUrls.baseUrl + item.icon, h.iconView);
			h.iconView.setVisibility(View.VISIBLE);
		} else {
			h.iconView.setImageDrawable(null);
			h.iconView.setVisibility(View.GONE);
		}
		h.titleView.setText(item.title);
		h.desView.setText(item.des);
		h.desView.setLines(2);
		h.desView.setVisibility(View.VISIBLE);
		h.authorView.setVisibility(View.GONE);

	}

	@Override
	public void initViews() {
		super.initViews();
		pageSize = 20;
		listView.setDivider(null);
		// Sizes scale from a 480-wide reference with integer truncation; for a stored width of 720
		// the header is 720*255/480 = 382 px tall and the icon 202 by 124 px.
		int headPicHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 255 / 480;
		headLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,headPicHeight);
		int width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 135 / 480;
		int height = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 83 / 480;
		iconLayoutParams = new LinearLayout.LayoutParams(width, height);
		
	}
	@Override
	public void initListeners() {
		super.initListeners();
		// key is only used here, to decide whether long-click handling is attached.
		if(key.startsWith("FAV_TAG")){
			listView.setOnItemLongClickListener(new CollectLongClickListener(this));
		}
	}
	

}
