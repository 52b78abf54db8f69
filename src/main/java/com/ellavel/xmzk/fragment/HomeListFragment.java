/*
 * Shows the home feed as a list whose rows cycle through three tint colors over a background
 * image, both of which the server can restyle. loadList fetches a page with the screen size in the
 * URL, parses it through parseData and caches the raw JSON; on a saved load it also stores the
 * server's "topset" style in preferences through saveTopSet, which then messages the handler.
 * applyHomeStyle reads those preferences back and reapplies the image and colors only when they
 * differ from imageUrl and colorsCache. Taps open the article screen or an ad link, and vertical
 * flings are reported to listener.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.ad.AdController;
import com.ellavel.ad.AdListener;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.BaseHomeFragment;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.DataRepository;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeListFragment extends BaseHomeFragment<Listitem> implements
		OnGestureListener {
	GestureDetector gestureDetector;

	public OnStateChangeListener listener;
	/**
	 * Last applied background URL and color string, so applyHomeStyle can skip work when the
	 * preferences are unchanged.
	 */
	String imageUrl = "";
	String colorsCache = "";
	ImageView bgImage;
	/**
	 * Row tints picked by position % 3; initViews must allocate it before applyHomeStyle writes
	 * into it.
	 */
	int[] colors;
	private Handler handler = new HomeListHandler(this);

	public static BaseFragment newInstance(String listname, String listType) {
		HomeListFragment f = new HomeListFragment();
		f.init(listname, listType);
		return f;
	}

	// "r,g,b,alpha" (alpha 0..1) -> "#AARRGGBB"
	private String toHexColor(String s) {
		// Example: "255,0,18,0.25" splits into four parts; the three channels become "ff", "00",
		// "12", and the alpha becomes 63 ("3f"), giving "#3fff0012".
		String[] ss = s.split(",");
		String hex = "";
		for (int i = 0; i < ss.length - 1; i++) {
			hex += padHex(Integer.toHexString(Integer.parseInt(ss[i])));
		}
		// The alpha is the last part, scaled from 0..1 to 0..255, truncated by the int cast and
		// placed in front of the channels.
		hex = padHex(Integer
				.toHexString((int) (255 * Double.parseDouble(ss[ss.length - 1]))))
				+ hex;
		return "#" + hex;
	}

	private String padHex(String hex) {
		// Pads a hex string to two digits: "f" becomes "0f" and "" becomes "00"; longer strings
		// come back unchanged.
		switch (hex.length()) {
		case 0:
			hex = "00";
			break;
		case 1:
			hex = "0" + hex;
			break;
		default:
			break;
		}
		return hex;
	}

	private void saveTopSet(String json) {
		// Any parse or storage failure is swallowed, which leaves the earlier preferences in
		// place.
		try {
			JSONObject o, p;
			o = new JSONObject(json);
			if (o.has("topset")) {
				p = o.getJSONObject("topset");
				if (p.has("backimg") && !p.isNull("backimg")) {
					PerfHelper.setInfo("home_image_url",
							p.getString("backimg"));
				}
				// Joins the color entries with ";", e.g. ["255,0,18,0.25", "197,174,0,0.25"] gives
				// "255,0,18,0.25;197,174,0,0.25" once the trailing separator is cut off below.
				String colors = "";
				if (p.has("color") && !p.isNull("color")) {
					JSONArray ja = p.getJSONArray("color");
					for (int i = 0; i < ja.length(); i++) {
						colors += ja.getString(i) + ";";
					}
				}
				PerfHelper.setInfo("home_colors", colors.substring(0,
						colors.length() - 1));
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
		}
	}

	final void applyHomeStyle() {
		String imgUrl = PerfHelper.getStringData("home_image_url");
		// Reloads the image only when the stored URL has changed and is longer than 10 characters;
		// a relative URL is prefixed with ApiUrls.baseUrl.
		if (!imageUrl.equals(imgUrl) && imgUrl.length() > 10) {
			imageUrl = imgUrl;
			bgImage = (ImageView) getActivity().findViewById(R.id.home_bg);
			String path = "";
			if (imgUrl.startsWith("http")) {
				path = imgUrl;
			} else {
				path = ApiUrls.baseUrl + imgUrl;
			}
			ShareApplication.imageLoader.loadImage(path, bgImage);
		}
		String colorsPre = PerfHelper.getStringData("home_colors");
		if (!colorsCache.equals(colorsPre)) {
			colorsCache = colorsPre;
			// Each ";"-separated entry is converted by toHexColor and overwrites the default tint
			// at the same index.
			String[] colorStr = colorsCache.split(";");
			for (int i = 0; i < colorStr.length; i++) {
				colors[i] = Color.parseColor(toHexColor(colorStr[i]));
			}
		}
	}

	@Override
	public View createItemView(View view, Listitem item, int position) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.listitem_home, null);
		}
		ImageView adView = (ImageView) view.findViewById(R.id.listitem_home_img);
		// Only ad items show the icon image, which is loaded from the ad server; an icon of 10
		// characters or fewer clears the image instead.
		if ("true".equals(item.isad)) {
			adView.setVisibility(View.VISIBLE);
			if (item.icon != null && item.icon.length() > 10) {
				ShareApplication.imageLoader.loadImage(AdController.serverUrl + item.icon, adView);
			} else {
				adView.setImageDrawable(null);
			}
		} else {
			adView.setVisibility(View.GONE);
		}

		TextView title = (TextView) view.findViewById(R.id.listitem_home_title);
		TextView des = (TextView) view.findViewById(R.id.listitem_home_des);
		View ll = view.findViewById(R.id.review_list_view);
		// Rows cycle through the three tints, so positions 0, 3 and 6 share colors[0].
		if ((position % 3) == 0) {
			ll.setBackgroundColor(colors[0]);
		} else if ((position % 3) == 1) {
			ll.setBackgroundColor(colors[1]);
		} else {
			ll.setBackgroundColor(colors[2]);
		}
		// The spacer is shown only above the first row; it is reset on the other rows because
		// views are recycled.
		if (position == 0) {
			view.findViewById(R.id.listitem_home_space).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.listitem_home_space).setVisibility(
					View.GONE);
		}
		title.setText(item.title);
		des.setText(Html.fromHtml(item.des));
		return view;
	}

	@Override
	public View createHeaderView(Listitem item) {
		return null;
	}

	@Override
	public View createHeaderView(Object data, int position) {

		System.out.println(position + "===");
		return null;
	}

	@Override
	public Data loadList(String baseurl, String listType, int page,
			int pagesize, boolean savedb, String id) throws JSONException {
		// Lists whose type starts with "FAV_TAG" load nothing here.
		if (listType.startsWith("FAV_TAG")) {
			return null;
		} else {
			String json = DataRepository.fetchPage(ApiUrls.homeUrl + "&h="
					+ activity.getResources().getDisplayMetrics().heightPixels
					+ "&w="
					+ activity.getResources().getDisplayMetrics().widthPixels,
					listType, page, pagesize, id, savedb);
			// parseData throws JsonFailure when the server answers with code 0, so nothing is
			// cached in that case.
			Data d = parseData(json);
			if (d != null && d.list != null && d.list.size() > 0) {
				// On a saved load, the style is stored and the old listinfo rows for this list
				// type are deleted before the new page is saved.
				if (savedb) {
					saveTopSet(json);
					DatabaseHelper.getInstance().delete("listinfo",
							"listtype=?", new String[] { listType });
				}
				// The raw JSON is cached under the list type plus the page number, e.g. type
				// "home" page 2 gives the key "home2".
				DatabaseHelper.getInstance().saveList(listType + page, json,
						listType);
			}
			// Posted on the UI thread after every non-favorite load, even when the page came back
			// empty.
			Utils.uiHandler.post(new HomeListLoadRunnable(this));
			return d;
		}
	}

	@Override
	public void setAdListener(AdListener adListener) {
	}

	@Override
	public boolean onItemSelected(Listitem item, int position) {
		if (adapter == null || adapter.items.size() <= 0) {
			return false;
		}
		if (item != null) {
			// Ad items open their link from item.other instead of the article screen.
			if ("true".equals(item.isad)) {
				AdController.openLink(activity, item.other);
				return true;
			}
			Intent intent = new Intent();
			intent.setAction(activity.getResources().getString(
					R.string.activity_article));
			intent.putExtra("item", item);
			intent.putExtra("items", (ArrayList<Listitem>) adapter.items);
			// The position passed on excludes the list's header views, so it indexes into
			// adapter.items.
			intent.putExtra("position", position - listView.getHeaderViewsCount());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_down_in,
					R.anim.stay_older_out);

			return true;
		}
		return false;
	}

	@Override
	public Data parseData(String json) throws JSONException {
		Data mdata = new Data();
		JSONObject job = new JSONObject(json);
		// A code of 0 means the request failed, and the server's msg is thrown as the error.
		if (job.has("code") && job.getInt("code") == 0) {
			throw new JsonFailure(job.getString("msg"));
		}
		if (job.has("def")) {
			mdata.loadmorestate = job.getInt("def");
		}
		JSONArray arr = job.getJSONArray("list");
		int nu = arr.length();
		Listitem item;
		JSONObject jsonobj;
		for (int i = 0; i < nu; i++) {
			item = new Listitem();
			jsonobj = arr.getJSONObject(i);
			// id and title are required, and a missing one throws out of parseData; the fields
			// after them are optional.
			item.nid = jsonobj.getString("id");
			item.title = jsonobj.getString("title");
			// A failure while reading an optional field skips the rest of that item's optional
			// fields, but the item is still added.
			try {
				if (jsonobj.has("des")) {
					item.des = jsonobj.getString("des");
				}
				if (jsonobj.has("adddate")) {
					item.u_date = jsonobj.getString("adddate");
				}
				if (jsonobj.has("icon")) {
					item.icon = jsonobj.getString("icon");
				}
				if (jsonobj.has("author")) {
					item.author = jsonobj.getString("author");

				}
				// With a column name, "_" plus the name is appended to the existing sa; without
				// one, sa is set to a fixed home label.
				if (jsonobj.has("columnname")) {
					item.sa += "_" + jsonobj.getString("columnname");
				} else {
					item.sa = "home_新闻";
				}
				if (jsonobj.has("list_type")) {
					int listtype = jsonobj.getInt("list_type");
					item.list_type = "" + listtype;
					// Type 2 and type 4 items get different source labels, and type 4 is then
					// stored as list_type "2".
					switch (listtype) {
					case 2:
						item.other3 = "来自 报道集萃/封面";
						break;
					case 4:
						item.other3 = "来自 图吧";
						item.list_type = "2";
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
			}
			item.getMark();
			mdata.list.add(item);
		}
		return mdata;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A downward drag of more than 60 px reports true and an upward drag of more than 60 px
		// reports false; smaller moves report nothing, and the event is never consumed.
		float offset = e2.getY() - e1.getY();
		if (offset > 60) {
			listener.onStateChanged(true);
		} else if (offset < -60) {
			listener.onStateChanged(false);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void initViews() {
		super.initViews();
		listView.setDivider(null);
		// Requests and keeps pages of 30 items.
		pageSize = 30;
		maxPageSize = 30;
		rootView.setBackgroundColor(Color.parseColor("#00000000"));
		// Default translucent tints, which applyHomeStyle then replaces with any stored server
		// colors.
		colors = new int[] { Color.parseColor("#3fe60012"),
				Color.parseColor("#3fc5ae00"), Color.parseColor("#3f107dab") };
		applyHomeStyle();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// The detector gets this fragment as its gesture listener, so onFling receives its flings.
		gestureDetector = new GestureDetector(this);
		listView.setOnTouchListener(new HomeListTouchListener(this));
	}
}
