/*
 * Shows a home-tab list where each row is a banner image with an optional title. Rows flagged as
 * ads load their image from the ad server and open through AdController. Other rows open an
 * article activity that receives the whole list. initViews sizes the image area from the stored
 * phone width, and bindItemView applies those shared params to each row. parseData turns the
 * server JSON "list" array into Listitem rows, and loadList lets the base class fetch before it
 * posts an ad-loading runnable.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.ad.AdController;
import com.ellavel.ad.AdListener;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.BaseHomeFragment;
import com.ellavel.dao.ApiUrls;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TubaListFragment extends BaseHomeFragment {
	/**
	 * One params object shared by every row's icon layout; it stays null until initViews builds
	 * it.
	 */
	private RelativeLayout.LayoutParams itemParams;

	/**
	 * The key given here is later used as the prefix of every item's sa in parseData.
	 */
	public static BaseFragment newInstance(String channel, String key) {
		BaseFragment fragment = new TubaListFragment();
		fragment.init(channel, key);
		return fragment;
	}

	@Override
	public View createItemView(View v, Entity entity, int position) {
		return bindItemView(v, (Listitem) entity, position);
	}

	/**
	 * Reuses v when given, else inflates listitem_tuba. An icon path longer than 10 characters
	 * counts as present: ad rows hide the title and prefix the path with AdController.serverUrl,
	 * other rows show the title and prefix ApiUrls.baseUrl. Each branch sets the title's
	 * visibility so a recycled view does not keep the previous row's state.
	 */
	public View bindItemView(View v, Listitem item, int position) {
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.listitem_tuba,
					null);
		}
		ImageView icon = (ImageView) v.findViewById(R.id.listitem_icon);
		TextView listitem_title = (TextView) v.findViewById(R.id.listitem_title);
		listitem_title.setText(item.title);
		View icon_layout = v.findViewById(R.id.listitem_icon_layout);
		icon_layout.setLayoutParams(itemParams);
		// For example, an icon of "a/b.jpg" has only 7 characters, so the row shows the default
		// drawable as both image and background.
		if (item.icon != null && item.icon.length() > 10) {
			if("true".equals(item.isad)){
				listitem_title.setVisibility(View.GONE);	
				ShareApplication.imageLoader.displayImage(AdController.serverUrl+item.icon, icon);
			}else{
				listitem_title.setVisibility(View.VISIBLE);	
				ShareApplication.imageLoader.displayImage(ApiUrls.baseUrl+item.icon, icon);
			}
		} else {
			listitem_title.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.listitem_tuba_default);
			icon.setBackgroundResource(R.drawable.listitem_tuba_default);
		}
		return v;
	}
	
	@Override
	public View createHeaderView(Entity entity) {
		// Delegates to the one-argument createItemView, which returns null in this class.
		return createItemView((Listitem) entity);
	}

	
	public View createItemView(Listitem item) {
		return null;
	}

	@Override
	public View createHeaderView(Object obj, int position) {
		return null;
	}
	@Override
	public Data loadList(String urlString, String listtype, int pageIndex,
			int listid, boolean reset, String extra) throws JSONException {
		Data d =  super.loadList(urlString, listtype, pageIndex, listid, reset, extra);
		// Every page fetch, not just the first, starts an ad load. The data fetched by super is
		// returned unchanged.
		// started on the UI thread after the page is handed on, so the ad rows find its adapter
		Utils.uiHandler.post(new HomeListLoadRunnable(this));
		return d; 
	}
	@Override
	public void setAdListener(AdListener adListener) {
	}
	
	/**
	 * 打开文章内容；
	 */
	@Override
	public boolean onItemSelected(Entity item, int position) {
		return openItem((Listitem) item, position);
	}
	/**
	 * Returns false and opens nothing when the adapter is missing or empty or item is null. Ad
	 * rows pass item.other to AdController.openLink. Other rows start the activity named by the
	 * activity_article string resource and then play the push-down transition.
	 */
	public boolean openItem(Listitem item, int position) {
		boolean has_open = false;
		if (adapter != null && adapter.items.size() > 0 && item != null) {
			if("true".equals(item.isad)){
				AdController.openLink(activity, item.other);
				has_open = true;
			}else{
				Intent intent = new Intent();
				intent.setAction(activity.getResources().getString(
						R.string.activity_article));
				intent.putExtra("item", item);
				// This cast throws ClassCastException if adapter.items is not an ArrayList.
				intent.putExtra("items", (ArrayList<Listitem>) adapter.items);
				// The header count is subtracted so the position indexes adapter.items.
				intent.putExtra("position", position - listView.getHeaderViewsCount());
				// With one header view, a tap at list position 3 reaches the article screen as
				// index 2.
				startActivity(intent);
				getActivity()
						.overridePendingTransition(R.anim.push_down_in, R.anim.stay_older_out);
				has_open = true;
			}
		}
		return has_open;
	}

	/**
	 * A "code" of 0 aborts the whole page with JsonFailure carrying "msg"; any other code, or no
	 * code, proceeds. A missing "list", "id" or "title" throws JSONException. Each item gets sa as
	 * key plus a fixed suffix, list_type "2", and other as a fixed label unless "author" is
	 * present.
	 */
	@Override
	public Data parseData(String jsonString) throws JSONException {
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
			item.sa = key + "_" + "图吧";
			item.list_type = "2";
			item.other="图吧";
			if(o.has("author"))
				item.other = o.getString("author");
			if(o.has("auth"))
				item.author = o.getString("auth");
			// Failures here are swallowed. other3 and u_date are assigned before icon, so a
			// missing "icon" leaves item.icon unchanged while keeping those two fields.
			try {
				item.other3 = "来自 " + "图吧";
				if(o.has("adddate"))
					item.u_date = o.getString("adddate");
				item.icon = o.getString("icon");
			} catch (Exception e) {
			}
			item.getMark();
			data.list.add(item);
		}
		return data;
	}

	@Override
	public void initViews() {
		// Cleared before super.initViews, so it already holds false while the base class sets up
		// its views.
		autoLoad = false;
		super.initViews();
		// Integer arithmetic: a stored width of 1080 gives 1080*210/480 = 472 pixels of height.
		int height=PerfHelper.getIntData(PerfHelper.P_PHONE_W)*210/480;
		itemParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		listView.setDivider(null);
	}
}
