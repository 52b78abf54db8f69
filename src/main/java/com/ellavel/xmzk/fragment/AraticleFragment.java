/*
 * Shows one article inside a WebView page of a pager. onCreateView sets up the TitleWebView with a
 * pinned header and footer, registers the LoadHtml JavaScript bridge and the listeners, then takes
 * this page's item from ShareApplication.cachedList by position. loadArticle then either renders
 * cached HTML from the readitem table or starts a network fetch through ClientInfoTask or a 1001
 * message to loadHandler. Page JavaScript calls back into LoadHtml, and showHTML stores the
 * received HTML so later loads take the cache path. Scroll position is saved per nid in dp under
 * "article_mark_" keys and fed back into the base URL, and reading time runs from startTime
 * through readTimer.
 */
package com.ellavel.xmzk.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.TimeRecord;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.GestureOptionListener;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.baseview.OnOptionListener;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.DataRepository;
import com.ellavel.data.WeiboPusher;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.HomeActivity;
import com.ellavel.xmzk.view.TitleWebView;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class AraticleFragment extends Fragment{
	/**
	 * Static, so every instance shares it and each onCreateView overwrites it; showHTML also uses
	 * it as the lock object for its database writes.
	 */
	public static FragmentActivity activity;
	public Listitem currentItem;
	public String shortUrl;
	public String pageTitle;
	public TimeRecord readTimer;
	public Date startTime;
	public OnOptionListener viewListener;
	public PopupWindow popupWindow = null;

	/**
	 * Keys are passed to String.replaceAll, so they act as regexes (a '.' matches any character);
	 * showHTML adds two entries and then applies every entry to the HTML.
	 */
	public Map imageReplacements = new HashMap();
	public boolean htmlLoaded = false;

	/**
	 * The listener receives this fragment, so gesture callbacks can reach its fields.
	 */
	public GestureDetector gestureDetector = new GestureDetector(new ArticleFragmentGestureListener(this));
	/**
	 * Page index taken from the "resId" argument, or -1 when there are no arguments; it keys
	 * o_items and cachedList and builds the view tags.
	 */
	public int position;

	/**
	 * Converts dp to px, rounding by adding 0.5 before truncation; for example 10 dp at density
	 * 1.5 gives (int)15.5 = 15.
	 */
	int getNormalScroll(float densityDp) {
		return (int)(densityDp * density + 0.5f);
	}
	/**
	 * Set to true on every emulateShiftHeld call, even when the reflection fails and the fallback
	 * runs.
	 */
	static boolean shiftEmulated = false;
	// 通过反射调用WebView的emulateShiftHeld，失败时模拟按下shift键
	public static synchronized void emulateShiftHeld(WebView view) {
		try {
			shiftEmulated = true;
			// Apps targeting SDK 5 or lower get the boolean overload called with false, the rest
			// get the no-argument one; any exception, including a missing method, falls through to
			// dispatchShiftKey.
			if (view.getContext().getApplicationInfo().targetSdkVersion <= 5){
				Method m = WebView.class.getMethod("emulateShiftHeld", boolean.class);
				m.invoke(view, false);
			}
			else{
				Method m = WebView.class.getMethod("emulateShiftHeld");
				m.invoke(view);
			}
		} catch (Exception e) { // fallback
			dispatchShiftKey(view);
		}
	}
	// 在webview上模拟按下shift键
	public static synchronized void dispatchShiftKey(WebView view) {
		try {
			// Only a key-down for left shift is sent, with down time, event time, repeat and meta
			// all 0; failures are swallowed silently.
			KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
			down.dispatch(view);
		} catch (Exception e) {
		}
	}
	// 相当于String.IndexOf 只是返回值为字符串
	final String findMatch(String regex, String content) {
		// The pattern is compiled on every call; the result is the whole text of the first match
		// (group 0), or null when nothing matches.
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(content);
		if (m.find()) {
			return m.group(0);
		}
		return null;
	}
	// 将px值转换为dip或dp值，保证尺寸大小不变
	private int pxToDp(float pxValue) {
		// Inverse of getNormalScroll; for example scrollY 300 px at density 2 gives (int)150.5 =
		// 150 dp.
		return (int)(pxValue / density + 0.5f);
	}
	/**
	 * webView must already be assigned; onCreateView calls this right after the JS bridge is
	 * added.
	 */
	public void bindWebViewListeners() {
		// WEBVIEW添加手指滑动事件
		webView.setOnTouchListener(new ArticleTouchListener(this));
		// 添加WEBVIEW标题回调接口
		webView.setWebChromeClient(new ArticleChromeClient(this));
		// 添加WEBVIEW网页类
		webView.setWebViewClient(new ArticleWebViewClient(this));
	}

	View headerView;
	View footerView;
	TextView favButton;
	/**
	 * Assumes sa holds "_" with text after it, since element 1 of the split is shown as the nid
	 * text; for example sa "示例_abc" shows "abc". onCreateView only calls this when sa contains
	 * "_".
	 */
	public void showHeader(Listitem currentItem){
		nidView = (TextView) headerView.findViewById(R.id.article_nid);
		authorView = (TextView) headerView.findViewById(R.id.article_author);
		timeView = (TextView) headerView.findViewById(R.id.article_time);
		String item[] = currentItem.sa.split("_");
		nidView.setText(item[1]);
		authorView.setText(currentItem.author);
		System.out.println("时间:"+currentItem.u_date);
		timeView.setText(currentItem.u_date);

		favButton = (TextView) footerView.findViewById(R.id.title_fav);
		// Favourite state is the count of listitemfa rows with this n_mark; single quotes are
		// doubled so the value stays one SQL literal.
		if (DatabaseHelper.getInstance().count("listitemfa", "n_mark='" + String.valueOf(currentItem.n_mark).replace("'", "''") + "'") > 0) {
			favButton.setBackgroundResource(R.drawable.faved_btn_n);
		}else{
			favButton.setBackgroundResource(R.drawable.fav_btn);
		}
		TextView zhan = (TextView) footerView.findViewById(R.id.title_zhan);
		// Like state is the boolean preference keyed "zan" plus nid.
		if(PerfHelper.getBooleanData("zan"+currentItem.nid)){
			zhan.setBackgroundResource(R.drawable.zhan_hong_n);
		}else{
			zhan.setBackgroundResource(R.drawable.zhan_btn);
		}
	}


	/**
	 * 显示图片dialog
	 * 
	 * @param image
	 * @param title
	 */
	public void showImageDialog(String image, String title) {
		LayoutInflater factory = LayoutInflater.from(context);
		final View diaView = factory.inflate(R.layout.image, null);
		final ImageView imageview = (ImageView) diaView.findViewById(R.id.imageview);
		TextView articleTitle = (TextView) diaView.findViewById(R.id.pop_title);
		Dialog dialog = new Dialog(context, R.style.c_dialog);
		dialog.setContentView(diaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		imageview.setOnClickListener(new ArticleDialogDismissListener(this,dialog));
		dialog.show();
		imageUrl = image.startsWith("http") ? image : ApiUrls.baseUrl + image;
		if (getResources().getBoolean(R.bool.article_hastitle)) {
			articleTitle.setText(title);
			articleTitle.setVisibility(View.VISIBLE);
		}
		ShareApplication.mainHandler.postDelayed(new ArticleImageLoadRunnable(this, imageview), 1000);

	}
	public boolean shouldOpenInApp(String url) {
		return false;
	}
	// 设置日间、夜间模式
	public void applyDayNightMode() {
		// Besides the colours, this calls the page's own nightMode() or dayMode() script and posts
		// ArticleScrollRunnable one second later.
		String mode = PerfHelper.getStringData(PerfHelper.P_DATE_MODE);
		if ("night".equals(mode)) {
			webView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
			loadingText.setTextColor(context.getResources().getColor(android.R.color.white));
			webView.loadUrl("javascript:nightMode()");
		}else{
			webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			loadingText.setTextColor(context.getResources().getColor(android.R.color.black));
			webView.loadUrl("javascript:dayMode()");
		}
		new Handler().postDelayed(new ArticleScrollRunnable(this), 1000);
	}
	public float density;
	public void resetState() {
	}
	// 通过网络或者缓存加载文章
	public void loadArticle() {
		// When o_items has a non-empty list for this position, its last element replaces
		// currentItem, so the newest entry in that list is what gets loaded.
		if (BaseArticleActivity.o_items.get(position + "") != null && (((ArrayList) BaseArticleActivity.o_items.get(position + "")).size() > 0)) {
			currentItem = (Listitem) ((ArrayList) BaseArticleActivity.o_items.get(position + "")).get(((ArrayList) BaseArticleActivity.o_items.get(position + "")).size() - 1);
		}
		// onInitData is only reported for the visible page, or always when there is no pager.
		if (detailPager == null || (detailPager.getCurrentItem() == position)){
			if (activity instanceof GestureOptionListener) {
				((GestureOptionListener) activity).onInitData(currentItem);
			}
		}
		loadingText.setVisibility(View.VISIBLE);
		String mode = PerfHelper.getStringData(PerfHelper.P_DATE_MODE);
		if ("night".equals(mode)) {
			webView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
			loadingText.setTextColor(context.getResources().getColor(android.R.color.white));
		} else {
			webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			loadingText.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		startTime = new Date();
		DatabaseHelper helper = DatabaseHelper.getInstance();
		// No readitem row means nothing is cached: if the "p_user_setting" preference is empty,
		// ClientInfoTask runs on a new thread first, otherwise loadHandler gets message 1001
		// straight away.
		if (helper.count("readitem", "n_mark='" + String.valueOf(currentItem.n_mark).replace("'", "''") + "'") <= 0) {
			if ("".equals(PerfHelper.getStringData("p_user_setting"))) {
				new Thread(new ClientInfoTask(this)).start();
			} else {
				loadHandler.sendEmptyMessage(1001);
			}
		} else {
			String htmltext = helper.queryColumn("readitem", "htmltext", "n_mark=?", new String[]{currentItem.n_mark});
			// Font size, mode and saved scroll travel as query parameters of the base URL; for
			// example a saved mark of 150 ends the URL with "&scrolly=150&".
			String baseUrl = ApiUrls.baseUrl + "?fontsize=" + PerfHelper.getStringData("p_text_setting") + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + "&scrolly=" + PerfHelper.getIntData("article_mark_" + currentItem.nid) + "&";
			webView.loadDataWithBaseURL(baseUrl, htmltext, "text/html", "utf-8", null);
			if (detailPager == null || detailPager.getCurrentItem() == position) {
				DataRepository.updateField("readitem", currentItem.n_mark, "read", "true");
			}
			// In this method readTimer is only created on the cache path.
			readTimer = new TimeRecord(startTime, "article", currentItem.nid, "cache");
		}

	}

	public static ImageDetailViewPager detailPager;
	
	/**
	 * After this, webView is null and active is false, so onPause skips its own scroll save.
	 */
	public void saveScrollPosition() {
		PerfHelper.setInfo("article_mark_" + currentItem.nid, pxToDp(webView.getScrollY()));
		webView = null;
		active = false;
	}
	// activity加载初始化操作
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity only becomes the WebView click listener when it implements OnClickListener
		// and there is an action bar.
		if (View.OnClickListener.class.isInstance(getActivity()) && Utils.hasActionBar()) {
			webView.setOnClickListener((View.OnClickListener) getActivity());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 接收跳转activity传入的参数
		position = getArguments() != null ? getArguments().getInt("resId") : -1;
	}

	// 判断android版本来设置复制操作
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The "复制" item is only added below SDK 14; it uses id Menu.FIRST and "刷新" uses Menu.FIRST
		// + 1.
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {
			MenuItem cop = menu.add(Menu.FIRST, Menu.FIRST, 0, "复制");
			cop.setOnMenuItemClickListener(new ArticleMenuListener(this));
		}
		MenuItem refresh = menu.add(Menu.FIRST, Menu.FIRST + 1, 0, "刷新");
		refresh.setOnMenuItemClickListener(new ArticleClearCacheListener(this));
		super.onCreateOptionsMenu(menu, inflater);
	}

	TextView timeView;
	TextView authorView;
	TextView nidView;
	// 初始化webview时用来绑定是否夜间等操作
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater's context must be a FragmentActivity; its density is cached for the px/dp
		// conversions.
		activity = (FragmentActivity) inflater.getContext();
		density = activity.getResources().getDisplayMetrics().density;
		View view = inflater.inflate(R.layout.article_news_fragment, container, false);
		webView = (TitleWebView) view.findViewById(R.id.article_webvew);
		context = inflater.getContext();
		// The header and footer are inflated with webView as parent only to get layout params
		// (attach is false); setPinnedHeaderView then attaches them.
		headerView = LayoutInflater.from(context).inflate(R.layout.araticle_header, webView, false);
		footerView = LayoutInflater.from(context).inflate(R.layout.araticle_buttom, webView, false);
		webView.setPinnedHeaderView(headerView,footerView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// DOM database storage goes to a private directory whose name includes the package name.
		String dir = activity.getDir("database" + activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabasePath(dir);

		loadingView = view.findViewById(R.id.loading);
		loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
		// Page scripts reach LoadHtml under the name "loadhtml".
		webView.addJavascriptInterface(new LoadHtml(), "loadhtml");
		bindWebViewListeners();
		// Tagging with the position lets the loading text and WebView of a given page be told
		// apart.
		loadingText.setTag(position + "_load");
		webView.setTag(position + "_wb");
		if (detailPager != null) {
			viewListener = detailPager.getOnViewListener();
		}
		// This must come before loadArticle, which reads currentItem and only replaces it when
		// o_items has entries.
		currentItem = (Listitem) ShareApplication.cachedList.get(position);
		loadArticle();
		int lastIndexOf = currentItem.sa.lastIndexOf("_");
		if(lastIndexOf != -1){
			showHeader(currentItem);
		}
		return view;
	}

	public View loadingView;
	public TextView loadingText;
	public TitleWebView webView;
	public Context context;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// End time is saved with flag "0" here and with "1" in onPause.
		if (readTimer != null) {
			readTimer.saveEndExtra(startTime, new Date(), currentItem.nid, "0");
		}
	}

	@Override
	public void onPause() {
		if(webView != null) {
			// The scroll is stored in dp under the same key that loadArticle puts into the scrolly
			// parameter.
			PerfHelper.setInfo("article_mark_" + currentItem.nid, pxToDp(webView.getScrollY()));
		}
		super.onPause();
		if (readTimer != null) {
			readTimer.saveEndExtra(startTime, new Date(), currentItem.nid, "1");
		}
	}
	
	public String randomFlag = "";
	String imageUrl = "";
	/**
	 * Receives the Listitem built by receiverArticledate in msg.obj.
	 */
	public Handler titleHandler = new ArticleItemHandler(this);
	/**
	 * showHTML ignores any HTML that contains this marker.
	 */
	String skipMarker = "fsfdsfas_23fdsfdsfds432_fsdaf";
	public Handler loadHandler = new ArticleUrlHandler(this);
	/**
	 * Called from page JavaScript through the "loadhtml" bridge, so these methods run on the
	 * WebView's bridge thread rather than the UI thread.
	 */
	public class LoadHtml extends Entity {
		Listitem pitem;

		public void receiverArticle(String jsonText) {
			// HomeActivity.how_ar is incremented before parsing, so it counts failed calls too.
			// quote is stored with a leading "_" so showHeader's split puts it at index 1.
			// list_type 4 is relabelled and rewritten to "2". The new activity only starts when
			// list does not already contain the item by equals.
			ArrayList<Listitem> list = (ArrayList<Listitem>) BaseArticleActivity.o_items.get(position+"");
			HomeActivity.how_ar++;
			try {
				JSONObject json = new JSONObject(jsonText);
				if(list == null){
					list = new ArrayList<Listitem>();
				}
				Listitem item = new Listitem();
				if (json.has("id")) {
					item.nid = json.getString("id");
				}
				if (json.has("title")) {
					item.title = json.getString("title");
				}
				if(json.has("adddate")){
					item.u_date = json.getString("adddate");
				}
				if (json.has("author")) {
					item.author = json.getString("author");
				}
				if (json.has("icon")) {
					item.icon = json.getString("icon");
				}
				if (json.has("quote")) {
					item.sa = "_"+json.getString("quote");
				}
				if (json.has("list_type")) {
					int list_type = json.getInt("list_type");
					item.list_type = list_type + "";
					switch (list_type) {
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
				item.getMark();
				if(!list.contains(item)){
					list.add(item);
					currentItem = item;
					System.out.println("...................:"+currentItem.nid);
					Intent intent = new Intent();
					intent.setAction(context.getResources().getString(R.string.activity_article_guanlian));// 获取action
					intent.putExtra("item", currentItem);
					intent.putExtra("items", list);
					intent.putExtra("position", 0);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.stay_older_out);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void receiverArticledate(String jsonText) {
			System.out.println("---------------------11111111111111："+jsonText);
			// The item is handed to titleHandler through a Message instead of touching views here;
			// childname becomes sa as "示例_" plus the name, so index 1 of the split is the name.
			HomeActivity.how_ar++;
			try {
				JSONObject json = new JSONObject(jsonText);
				pitem = new Listitem();
				if (json.has("id")) {
					pitem.nid = json.getString("id");
				}
				if(json.has("childname")){
					String sname = json.getString("childname");
					pitem.sa = "示例_"+sname;
				}

				if (json.has("title")) {
					pitem.title = json.getString("title");
				}
				if(json.has("timestamp")){
					pitem.u_date = json.getString("timestamp");
				}
				if (json.has("author")) {
					pitem.author = json.getString("author");
				}
				if (json.has("icon")) {
					pitem.icon = json.getString("icon");
				}
				System.out.println("为什么");
				Message msg = new Message();
				msg.obj = pitem;
				titleHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 显示html内容
		public synchronized void showHTML(String n_mark, String txt, int vpos) {
			// Text with the marker or the CSS sample string is ignored; an error image switches to
			// the bundled errorzh.html; only text containing "resizefont" is stored.
			if (!txt.contains(skipMarker) && !txt.contains("Vertical centering in valid CSS")) {
				if (txt.indexOf("android-weberror.png") != -1) {
					webView.loadUrl("file:///android_asset/errorzh.html");
				} else if (txt.indexOf("resizefont") != -1) {
					String shareImage = null;
					// The share image is the first /upload path ending in jpg or png, tried with
					// "big", then "cross", then "top".
					shareImage = findMatch("/upload[\\w./]*big[\\w./]*(?:jpg|png)", txt);
					if (shareImage == null) {
						shareImage = findMatch("/upload[\\w./]*cross[\\w./]*(?:jpg|png)", txt);
						if (shareImage == null) {
							shareImage = findMatch("/upload[\\w./]*top[\\w./]*(?:jpg|png)", txt);
						}
					}
					
					imageReplacements.put("/ms_images/plug_iphone4.png", "file://" + FileUtils.sdPath + "/image/plug_iphone4.png");
					imageReplacements.put("/ms_images/look.png", "file://" + FileUtils.sdPath + "/image/look.png");
					Set entries = imageReplacements.entrySet();
					for (Iterator it = entries.iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						txt = txt.replaceAll((String) entry.getKey(), (String) entry.getValue());
					}
					System.out.println("标记一点:"+currentItem.n_mark);
					synchronized (activity) {
						// markRead uses currentItem.n_mark while share_image uses the n_mark
						// argument. The read flag is only set when vpos is the visible page, or
						// when there is no pager.
						DataRepository.markRead(currentItem.n_mark,txt);
						if (shareImage != null) {
							DataRepository.updateField("readitem", n_mark, "share_image", shareImage);
						}
						if (detailPager == null || (detailPager.getCurrentItem() == vpos)) {
							DataRepository.updateField("readitem", currentItem.n_mark, "read", "true");
						}
					}
					try {
						// The shortened URL result is delivered to loadHandler; failures here are
						// only logged, so the HTML stays stored.
						WeiboPusher.shortenUrl(currentItem.nid, loadHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}

		public void showTitle(String title) {
		}

	}
	/**
	 * Cleared by saveScrollPosition.
	 */
	boolean active = true;
}
