/*
 * Shows a loading list on top of LoadMoreListFragment. parseData turns the server's JSON into a
 * Data object holding list items and optional header items, and the base class then renders them
 * through createItemView and createHeaderView. initViews sizes the header and item images from the
 * stored screen width, and getHeadView and getListItemView apply those sizes. When key starts with
 * "FAV_TAG" the list serves favourites: read-state colouring is turned off and a long press offers
 * deletion.
 */
package com.ellavel.xmzk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinglerListFragment extends  LoadMoreListFragment {
	/**
	 * A single header view is inflated on first use and then reused; later calls only rebind its
	 * title and image.
	 */
	View headView;

	public static BaseFragment newInstance(String type, String value) {
		SinglerListFragment fragment = new SinglerListFragment();
		fragment.init(type, value);
		return fragment;
	}
	
	@Override
	public View createItemView(View view, Entity item, int i) {
		return getListItemView(view, (Listitem) item, i);
	}
	
	@Override
	public View createHeaderView(Entity item) {
		return getHeadView((Listitem) item);
	}
	
	
	/**
	 * This variant sets a fixed placeholder title and loads no image; the index is only printed.
	 */
	@Override
	public View createHeaderView(Object obj, int i) {
		System.out.println( i+"===");
		if (headView == null) {
			headView = LayoutInflater.from(activity).inflate(R.layout.listhead, null);
		}
		TextView title = (TextView) headView.findViewById(R.id.head_title);
		ImageView icon = (ImageView) headView.findViewById(R.id.head_icon);
		icon.setLayoutParams(headLayoutParams);
		title.setText("========");
		return headView;
	}
	
	
	
	public View getHeadView(Listitem item) {
		if (headView == null) {
			headView = LayoutInflater.from(activity).inflate(R.layout.listhead, null);
		}
		TextView title = (TextView) headView.findViewById(R.id.head_title);
		ImageView icon = (ImageView) headView.findViewById(R.id.head_icon);
		icon.setLayoutParams(headLayoutParams);
		// Icon paths are relative, so each one is prefixed with ApiUrls.baseUrl.
		ShareApplication.imageLoader.loadImage(ApiUrls.baseUrl + item.icon, icon);
		title.setText(item.title);
		return headView;
	}
	
	public View getListItemView(View view, Listitem item, int i) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.listitem_singlerlist, null);
		}
		TextView title = (TextView) view.findViewById(R.id.listitem_title);
		TextView date = (TextView) view.findViewById(R.id.listitem_date);
		TextView des = (TextView) view.findViewById(R.id.listitem_des);
		TextView tag = (TextView) view.findViewById(R.id.listitem_tag);

		//判断是否已读
		if (DatabaseHelper.getInstance().count("readitem", "n_mark="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(item.n_mark))
				+ " and read='true'") > 0L && !key.startsWith("FAV_TAG")) {
			// An item is read when the readitem table has a row with its n_mark, escaped with
			// sqlEscapeString, and read='true'. Favourite lists always use the unread colours.
			title.setTextColor(activity.getResources().getColor(R.color.readed));
			des.setTextColor(activity.getResources().getColor(R.color.readed));
		} else {
			title.setTextColor(activity.getResources().getColor(R.color.notread));
			des.setTextColor(activity.getResources().getColor(R.color.notread_des));
		}
		
		// The tag label is hidden for null, an empty string or the literal text "null".
		if (item.other1 == null || "".equals(item.other1) || "null".equals(item.other1)) {
			tag.setVisibility(View.GONE);
		} else {
			tag.setVisibility(View.VISIBLE);
			tag.setText(item.other1);
		}
		title.setText(item.title);
		date.setText(item.u_date);
		des.setText(item.des);
		ImageView icon = (ImageView) view.findViewById(R.id.listitem_icon);
		icon.setLayoutParams(iconLayoutParams);
		// Icon strings of 10 characters or fewer count as no image. Clearing the drawable stops a
		// recycled row from keeping the previous item's picture.
		if (item.icon != null && item.icon.length() > 10) {
			ShareApplication.imageLoader.loadImage(ApiUrls.baseUrl + item.icon, icon);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setImageDrawable(null);
			icon.setVisibility(View.GONE);
		}
		return view;
	}
	@Override
	public Data parseData(String jsonstr) throws JSONException {
		  /*解析原始数据*/
		Data data = new Data();
		
		// A reply whose code is 0 becomes a JsonFailure carrying msg; a missing code or any other
		// value goes on to normal parsing.
		JSONObject json = new JSONObject(jsonstr);
		if (json.has("code")) {
			int code = json.getInt("code");
			if (code == 0) {
				throw new JsonFailure(json.getString("msg"));
			}
		}
		
	
		
		// "list" is required, and its absence throws JSONException to the caller.
		JSONArray list = json.getJSONArray("list");
		// 判断是否有head，进行解析，多图头部
		if (json.has("head")) {
			try {
				JSONArray head = json.getJSONArray("head");
				 
				// A single head entry becomes one Listitem with headtype 0; any other count,
				// including zero, becomes an ArrayList with headtype 2. An error while parsing the
				// head is printed and swallowed, so the list is still parsed.
				if (head.length() == 1) {
					JSONObject hobj = head.getJSONObject(0); 
					Listitem headItem = new Listitem();
					headItem.nid = hobj.getString("id");
					headItem.title = hobj.getString("title");
					headItem.des = hobj.getString("des");
					headItem.icon = hobj.getString("icon");
					headItem.getMark();
					headItem.ishead = "true";
					data.obj = headItem;
					data.headtype = 0;
				} else {
					int len = head.length();
					ArrayList<Listitem> heads = new ArrayList<Listitem>();
					for (int x = 0; x < len; x++) {
						JSONObject hobj = head.getJSONObject(x);
						Listitem headItem = new Listitem();
						headItem.nid = hobj.getString("id");
						headItem.title = hobj.getString("title");
						headItem.des = hobj.getString("des");
						headItem.icon = hobj.getString("icon");
						headItem.ishead ="true";
						headItem.getMark();
						heads.add(headItem);
					}
					data.headtype = 2;
					data.obj = heads;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int len = list.length();
		for (int x = 0; x < len; x++) {
			Listitem item = new Listitem();
			JSONObject jobj = list.getJSONObject(x);
			item.nid = jobj.getString("id");
			item.title = jobj.getString("title");
			// "id", "title" and "tag" are required. The rest are optional, and a missing "icon" is
			// swallowed by the catch, which leaves icon unset while keeping the fields already
			// read.
			item.other1 = jobj.getString("tag");
			try {
				if (jobj.has("des")) {
					item.des = jobj.getString("des");
				}
				if (jobj.has("adddate")) {
					item.u_date = jobj.getString("adddate");
				}
				if (jobj.has("author")) {
					item.author = jobj.getString("author");
				}
				item.icon = jobj.getString("icon");
			} catch (Exception e) {
			}

			item.getMark();
			data.list.add(item);
		}
		return data;
	}
	
	
	
	/*
	 *   按屏幕宽度设置头部图片和列表图片的布局参数
	 */
	@Override
	public void initViews() {
		super.initViews();
		// Sizes scale from a 480-pixel-wide design. For a stored width of 1080, the header is 573
		// high, the icon is 303 by 184, and the right margin is 18.
		int h = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 255 / 480;
		 headLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
		 int w = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 135 / 480;
		 h = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 82 / 480;
		 iconLayoutParams = new LinearLayout.LayoutParams(w, h);
		 iconLayoutParams.rightMargin = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 8 / 480;
	}
	
	//重写父类方法实现长按删除功能
	@Override
	public void initListeners() {
		super.initListeners();
		
		//如果在“我的收藏”状态下实现长按删除功能
		if(key.startsWith("FAV_TAG")){
			// Long press is only available on favourites. It flags the entity as selected, asks
			// for confirmation and then calls the base class's deleteItem; returning true consumes
			// the press.
			listView.setOnItemLongClickListener(new OnItemLongClickListener(){
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
						long id) {
					final Entity listitem = (Entity) parent.getItemAtPosition(position);
					listitem.isselect = true;
					new AlertDialog.Builder(activity).setMessage("删除收藏")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									deleteItem(listitem, null);
								}
							}).setNegativeButton("取消", null).show();
					return true;
				}
			});
		}
		
	}
	
 
}
