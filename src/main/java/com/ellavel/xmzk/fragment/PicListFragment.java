/*
 * Shows pictures as a grid in which each list row is a Pictorial holding up to `columns`
 * Listitems. parseData turns the JSON "list" array into flat Listitems, and loadList and loadPage
 * take the base class's result and regroup it into rows with PictorialHelper.splitIntoPictorials.
 * bindPictorialView builds or reuses one horizontal LinearLayout per row, and each thumbnail
 * carries its Listitem as a tag for the shared PicListClickListener. initViews must run before any
 * row is bound, because it builds the layout params that every cell uses. showContent adds the
 * rows to the adapter and then sends message 1002 or 1006 to the handler, based on loadmorestate,
 * the row count and the flattened item count.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.ItemListAdapter;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiUrls;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.Pictorial;
import com.ellavel.json.JsonFailure;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicListFragment extends LoadMoreListFragment {
	/**
	 * Number of cells per row; used when rows are split and when pageSize is set (6 * 3 = 18).
	 */
	private int columns = 3;
	RelativeLayout.LayoutParams imageLayoutParams;
	AbsListView.LayoutParams itemLayoutParams;

	/**
	 * One listener instance is shared by every thumbnail; it tells them apart by the Listitem
	 * stored in the view's tag.
	 */
	View.OnClickListener clickListener = new PicListClickListener(this);

	public PicListFragment() {
		// Sets the inherited multiColumn flag at construction, before newInstance calls init.
		multiColumn = true;
	}

	public static PicListFragment newInstance(String url,String format) {
		PicListFragment fragmnet = new PicListFragment();
		fragmnet.init(url, format);
		return fragmnet;
	}

	@Override
	public View createItemView(View convertView, Entity entity, int position) {
		return bindPictorialView(convertView, (Pictorial) entity, position);
	}

	/**
	 * Reuses convertView only when its tag holds an ItemViewHolderArray with exactly `columns`
	 * holders and this row is also full; otherwise it builds a new LinearLayout with one inflated
	 * cell per child.
	 */
	public View bindPictorialView(View convertView, Pictorial entity,int position) {
		final int CHILDCOUNT = entity.piclist.size();
		ItemViewHolderArray holderLayout = null;
		if (convertView != null) {
			holderLayout = (ItemViewHolderArray) convertView.getTag();
		}
		// Example with columns = 3: a full row of 3 can reuse a full row's view, but a last row of
		// 2 items always gets a fresh layout, so a holder array never has more slots than the row
		// has items.
		if(holderLayout==null || holderLayout.holders.length!= columns || CHILDCOUNT!= columns){
			convertView  = new LinearLayout(activity);
			holderLayout =new ItemViewHolderArray();
			holderLayout.holders = new ItemViewHolder[CHILDCOUNT];
			for (int i = 0; i < CHILDCOUNT; i++) {
				ItemViewHolder holder = new ItemViewHolder();
				View view = LayoutInflater.from(activity).inflate(R.layout.listitem_pic, null);
				// itemLayoutParams and imageLayoutParams are single shared instances created in
				// initViews; every cell of every row points at the same objects.
				view.setLayoutParams(itemLayoutParams);
				holder.imageView = (ImageView) view.findViewById(R.id.listitem_icon);
				holder.thumbView = (ImageView) view.findViewById(R.id.listitem_icon_bg);
				holder.imageView.setLayoutParams(imageLayoutParams);
				holder.thumbView.setLayoutParams(imageLayoutParams);
				holder.titleView = (TextView) view.findViewById(R.id.listitem_num);
				holderLayout.holders[i] = holder;
				holder.thumbView.setTag(entity.piclist.get(i));
				((LinearLayout)convertView).addView(view);
				holder.thumbView.setOnClickListener(clickListener);
			}	
			convertView.setTag(holderLayout);
		}
        


		// Runs for both new and reused views, so the title, tag and image always match the current
		// row. The tag set here replaces the one set at build time.
		for (int i = 0; i < CHILDCOUNT; i++) {
			Listitem childItem = (Listitem) entity.piclist.get(i);
			ItemViewHolder holder = holderLayout.holders[i];
			// childItem.other holds the "count" string that parseData copies from the JSON.
			holder.titleView.setText(childItem.other);
			holder.thumbView.setTag(childItem);
			ShareApplication.imageLoader.displayImage(ApiUrls.baseUrl+ childItem.icon, holder.imageView);
		}

		return convertView;
	}

	@Override
	public View createHeaderView(Entity header) {
		return getHeaderView((Pictorial) header);
	}

	/**
	 * No header view is provided for this list.
	 */
	public View getHeaderView(Pictorial header) {
		return null;
	}

	public void openItem(Listitem item) {
		Intent it = new Intent();
		// The target activity is chosen by an action string from resources, not by class, and the
		// Listitem is passed as the "item" extra.
		it.setAction(activity.getResources().getString(R.string.activity_pic));
		it.putExtra("item", item);
		startActivity(it);
		getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.stay_older_out);
	}

	@Override
	public Data parseData(String response) throws JSONException {
		Data container = new Data();
		JSONObject root = new JSONObject(response);
		if (root.has("code")) {
			int code = root.getInt("code");
			if (code == 0) {
				String msg = root.getString("msg");
				throw new JsonFailure(msg);
			}
		}
		if (root.has("def")) {
			// showContent reads `loadmorestate`; 0 there always ends in message 1002.
			container.loadmorestate = root.getInt("def");
		}

		JSONArray list = root.getJSONArray("list");
		int i = 0;
		int l = list.length();
		for (; i < l; i++) {
			Listitem item = new Listitem();
			JSONObject obj = list.getJSONObject(i);
			item.nid = obj.getString("gid");
			item.title = obj.getString("title");
			// A missing "icon" leaves it null; "des", "adddate" and "count" are read when present.
			try {
				// Errors in these optional fields are swallowed, so an item is still added with
				// whatever was set before the failure.
				item.icon = obj.optString("icon", null);
				if (obj.has("des")) {
					item.des = obj.getString("des");
				}
				if (obj.has("adddate")) {
					item.u_date = obj.getString("adddate");
				}
				if (obj.has("count")) {
					item.other = obj.getString("count");
				}
			} catch (Exception e) {
			}
			item.getMark();
			container.list.add(item);
		}
		return container;
	}

	@Override
	public Data loadPage(String url,int page, int count, String type) throws JSONException {
		// The base class fetches and parses the page; this override only turns the flat item list
		// into rows.
		Data container = super.loadPage(url, page, count, type);
		if (container != null){
			ArrayList pictorals = (ArrayList) PictorialHelper.splitIntoPictorials(container.list, columns);
			container.list = pictorals;
		}
		return container;
	}

	@Override
	public Data loadList(String baseUrl, String listType, int pageIndex,int loadCount, boolean loadFirst, String sa) throws ParseException, JSONException {
		// Whatever base URL the caller passes is replaced by ApiUrls.drawListUrl before the base
		// load runs.
		baseUrl = ApiUrls.drawListUrl;
		Data container = super.loadList(baseUrl, listType, pageIndex, loadCount, loadFirst, sa);
		if (container != null) {
			ArrayList pictorals = (ArrayList) PictorialHelper.splitIntoPictorials(container.list, columns);
			container.list = pictorals;
		}
		return container;
	}

	@Override
	public boolean onItemSelected(Entity entity,int position) {
		Pictorial listitem = (Pictorial) entity;
		return isItemEnabled(listitem,position);
	}
	
	public boolean isItemEnabled(Pictorial listitem,int position) {
		return true;
	}
	
	@Override
	public void initViews() {
		super.initViews();
		// The screen width is read from stored preferences, so the grid sizes follow that saved
		// value.
		int lineWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W);
		itemLayoutParams = new AbsListView.LayoutParams(lineWidth / 3,AbsListView.LayoutParams.WRAP_CONTENT);

		// Example with a width of 480: imageWidth = 156 and deltaW = (480 - 468) / 6 = 2, which
		// gives square images with margins 2, 6, 2, 6 and cells 160 wide.
		int imageWidth = lineWidth * 156 / 480;
		int deltaW = (lineWidth - imageWidth * 3) / 6;
		imageLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth); //高和宽相同
		imageLayoutParams.addRule(RelativeLayout.RIGHT_OF);
		imageLayoutParams.setMargins(deltaW, deltaW * 3, deltaW, deltaW * 3);
		// With columns = 3, a full page is 18 pictures; minLoadCount is compared with the number
		// of rows, not pictures.
		pageSize = 6 * columns;
		minLoadCount = 6;
		listView.setDivider(null);
	}
	@Override
	public void showContent() {
		finishLoading();
		progressView.setVisibility(View.GONE);
		
		if (result != null) {
			handleData(result);
			// isLoading is cleared only after handleData, and only when a result exists.
			isLoading = false;
			
			if (adapter == null) {
				adapter = new ItemListAdapter(this,result.list, tag);
				listView.setAdapter(adapter);
				if (result.loadmorestate == 0 || result.list.size() < minLoadCount) {
					handler.sendEmptyMessage(1002);
				} else {
					int size = PictorialHelper.flattenPictorials(result.list).size();
					if(size<pageSize){
						handler.sendEmptyMessage(1002);
					}else{
						handler.sendEmptyMessage(1006);
					}
				}

			} else {
				adapter.addItems(result.list);
				if (result.loadmorestate == 0 || result.list.size() < minLoadCount) {
					handler.sendEmptyMessage(1002);
				} else {
					int size = PictorialHelper.flattenPictorials(result.list).size();
					if(size<pageSize){
						handler.sendEmptyMessage(1002);
					}else{
						handler.sendEmptyMessage(1006);
					}
				}
			}

		}
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
