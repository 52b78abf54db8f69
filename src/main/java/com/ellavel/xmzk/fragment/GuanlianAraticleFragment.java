/*
 * Shows one related article, chosen by the resId argument, in a TitleWebView with pinned header
 * and footer views. Text comes from the readitem cache table, or else from a handler message or a
 * background thread. The order is: onCreate reads resId; onCreateView builds the web view,
 * attaches its clients and a JavaScript bridge, picks listItem, loads the article and fills the
 * header; onActivityCreated wires clicks. pager and hostActivity are static and shared by every
 * instance. onPause and onDestroy close the reading-time record started in loadArticle.
 */
package com.ellavel.xmzk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.GuanlianArticleActivity;
import com.ellavel.xmzk.view.TitleWebView;
import com.utils.PerfHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuanlianAraticleFragment extends Fragment {
	/**
	 * Static, so every page fragment sees the last pager assigned by any constructor.
	 */
	public static ImageDetailViewPager pager;
	public TitleWebView webView;
    public int resId = 0;
    public Context context;
    public Listitem listItem;
    public TimeRecord readTimer;
    public Date startTime;
    public String pageTitle;
    public OnOptionListener viewListener;
    public View loadingView;
    public TextView loadingText;
    /**
     * Set to true by emulateShiftKey; nothing in this class clears it.
     */
    static boolean emulatingShift = false;
    View headerView;
	View buttomView;
	public static FragmentActivity hostActivity;
    
    
    public GuanlianAraticleFragment(){
    	
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// webView already exists here because onCreateView runs before onActivityCreated; the
		// click listener is set only if the activity implements OnClickListener and
		// Utils.hasActionBar() holds.
		if (View.OnClickListener.class.isInstance(getActivity())&&Utils.hasActionBar()) {
			webView.setOnClickListener((View.OnClickListener) getActivity());
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 when the fragment was created without arguments.
		resId = getArguments() != null ? getArguments().getInt("resId") : -1;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Overwrites the static host activity with this fragment's inflating context.
		hostActivity = (FragmentActivity) inflater.getContext();
		View contentView = inflater.inflate(
				R.layout.article_news_fragment, container, false);
		webView = (TitleWebView) contentView.findViewById(R.id.article_webvew);
		context = inflater.getContext();
		// Inflated with webView as parent for layout parameters but not attached;
		// setPinnedHeaderView receives them.
		headerView = LayoutInflater.from(context).inflate(R.layout.araticle_header, webView, false);
		buttomView = LayoutInflater.from(context).inflate(R.layout.araticle_buttom, webView, false);
		webView.setPinnedHeaderView(headerView,buttomView);
		
		webView.getSettings().setJavaScriptEnabled(true);
		
		
		webView.getSettings().setDatabaseEnabled(true);  
		webView.getSettings().setDomStorageEnabled(true);  
		// A private app directory named "database" plus the package name holds the WebView
		// database storage.
		String dir = hostActivity.getDir("database" + hostActivity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getPath();  
		webView.getSettings().setDatabasePath(dir);
		
		loadingView = contentView.findViewById(R.id.loading);
		loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
		GuanlianLoadHtml loadHtml = new GuanlianLoadHtml(this);
		// Page scripts reach loadHtml under the global name "loadhtml".
		webView.addJavascriptInterface(loadHtml, "loadhtml");//提供js调用
		setWebListeners();//add listener
		// Tags carry the page index, for example resId 3 gives "3_load" and "3_wb", so these views
		// can be matched to their page.
		loadingText.setTag(resId + "_load");
		webView.setTag(resId + "_wb");
		if (pager!=null) {
			viewListener = pager.getOnViewListener();
		}
		// A provisional item; loadArticle may replace it with the last entry in o_items.
		listItem = (Listitem) GuanlianArticleActivity.guanlianitems.get(resId);
		loadArticle();
		
		// Runs after loadArticle so the header shows whichever listItem loadArticle settled on.
		bindHeader();
		return contentView;
	}
	TextView favButton;
	public void bindHeader() {
		
		TextView articleNID = (TextView) headerView.findViewById(R.id.article_nid);
		String temp=listItem.sa;
		// Shows the second "_"-separated part of sa, for example "x_12" shows "12"; sa must
		// contain an underscore or the index throws.
		articleNID.setText(temp.split("_")[1]);
		TextView articleName = (TextView) headerView.findViewById(R.id.article_author);
		articleName.setText(listItem.author);
		TextView atriicleTime = (TextView) headerView.findViewById(R.id.article_time);
		atriicleTime.setText(listItem.u_date);
		
		favButton = (TextView) buttomView.findViewById(R.id.title_fav);
		// The fav icon is filled when listitemfa has at least one row with this item's escaped
		// n_mark.
		long isFaved = DatabaseHelper.getInstance().count("listitemfa", "n_mark=" + DatabaseUtils.sqlEscapeString(listItem.n_mark));
		if (isFaved > 0) {
			favButton.setBackgroundResource(R.drawable.faved_btn_n);
		} else {
			favButton.setBackgroundResource(R.drawable.fav_btn);
		}
		TextView zhan = (TextView) buttomView.findViewById(R.id.title_zhan);
		// The like state is a preference flag keyed "zan" plus the item nid.
		boolean isZan = PerfHelper.getBooleanData("zan" + listItem.nid);
		if (isZan) {
			zhan.setBackgroundResource(R.drawable.zhan_hong_n);
		} else {
			zhan.setBackgroundResource(R.drawable.zhan_btn);
		}
		
	}
	
	public void setWebListeners() {
		webView.setOnTouchListener(new GuanlianTouchListener(this));
		webView.setWebChromeClient(new GuanlianChromeClient(this));
		webView.setWebViewClient(new GuanlianWebViewClient(this));
	}
	/**
	 * Unlike the colour setup in loadArticle, this also calls the page's nightMode or dayMode
	 * script, so it needs a loaded page.
	 */
	public void applyDateMode() {
		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			webView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
			loadingText.setTextColor(context.getResources().getColor(android.R.color.white));
			webView.loadUrl("javascript:nightMode()");
		} else {
			webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			loadingText.setTextColor(context.getResources().getColor(android.R.color.black));
			webView.loadUrl("javascript:dayMode()");
		}
	}

	public void loadArticle() {
		// When o_items holds a non-empty list under this page's key, its last element replaces
		// listItem.
		if (BaseArticleActivity.o_items.get(resId+"") != null && ((ArrayList<Listitem>) BaseArticleActivity.o_items.get(resId+"")).size() > 0) {
			listItem = ((ArrayList<Listitem>) BaseArticleActivity.o_items.get(resId+"")).get(((ArrayList<Listitem>) BaseArticleActivity.o_items.get(resId+"")).size() - 1);
		}
		webView.scrollTo(0, 0);
		// Only the visible page, or a page with no pager, reports its item to the host, so
		// preloaded neighbours do not.
		if (pager == null|| pager.getCurrentItem() == resId) {
			if (hostActivity instanceof GestureOptionListener) {
				((GestureOptionListener) hostActivity).onInitData(listItem);
			}
		}
        loadingText.setVisibility(View.VISIBLE);
        if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
            webView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
            loadingText.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
        	webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        	loadingText.setTextColor(context.getResources().getColor(android.R.color.black));
        }        
        
		startTime = new Date();
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
		// Any readitem row for n_mark means cached HTML can be shown without a load.
		long isread = databaseHelper.count("readitem","n_mark=" + DatabaseUtils.sqlEscapeString(listItem.n_mark));
		if (isread > 0) {
			String temp = databaseHelper.queryField("readitem", "htmltext", "n_mark=?", new String[] { listItem.n_mark });
            // Font size and mode ride on the base URL, for example size "16" and mode "night" give
            // baseUrl?fontsize=16&mode=night&.
            webView.loadDataWithBaseURL(ApiUrls.baseUrl+"?fontsize=" + PerfHelper.getStringData("p_text_setting")+"&mode="+ PerfHelper.getStringData(PerfHelper.P_DATE_MODE)+"&", temp, "text/html", "utf-8", null);
			if (pager == null || pager.getCurrentItem() == resId) {
				DataRepository.updateField("readitem", listItem.n_mark, "read","true");
			}
			// In this method readTimer is created only on the cached path; onPause and onDestroy
			// save only when it is non-null.
			readTimer = new TimeRecord(startTime, "article", listItem.nid,"cache");
		} else {
			// A non-empty p_user_setting sends message 1001 to the handler; otherwise the load
			// runs on a new thread.
			if (!"".equals(PerfHelper.getStringData("p_user_setting"))) {
				handler.sendEmptyMessage(1001);
			} else {
				new Thread(new LoadArticleRunnable(this)).start();
			}
		}
	}

    /**
     * Compiles the regex on each call and returns the whole first match or null, for example
     * "\\d+" on "ab12cd34" returns "12".
     */
    final String findFirstMatch(String regex, String htmlBody) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(htmlBody);
		if (matcher.find())
			return matcher.group(0);
		return null;
	}
	
	/**
	 * Empty here; the subclass overrides it to post a delayed page step.
	 */
	public void scheduleLoad() {
	}
	
	public PopupWindow popupWindow = null;

	/**
	 * Base dialog wraps its content and loads through the shared image loader; only the "http"
	 * prefix is checked before prepending baseUrl.
	 */
	public void showImageDialog(String url,String title) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.image, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		TextView titleView = (TextView) view.findViewById(R.id.pop_title);
		final Dialog dialog = new Dialog(context, R.style.c_dialog);
		
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		imageView.setOnClickListener(new GuanlianDialogDismissListener(this,dialog));
		dialog.show();
		if (!url.startsWith("http")){
			url = ApiUrls.baseUrl + url;
		}
		if (getResources().getBoolean(R.bool.article_hastitle)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		ShareApplication.imageLoader.loadImage(url, imageView);
	}	
	/**
	 * Always returns false.
	 */
	public boolean isLocalImage(String src) {
		return false;
	}
    public GestureDetector gestureDetector = new GestureDetector(new ArticleGestureListener(this));
	public String shortUrl = "";
    
    public Handler handler = new GuanlianArticleHandler(this);
    String errorMarker="fsfdsfas_23fdsfdsfds432_fsdaf";
    boolean visible=true;
	public Map<String, String> imageReplacements = new HashMap<String, String>();
	/**
	 * Gates the subclass's scheduleLoad.
	 */
	public boolean ready = false;
	/**
	 * Synchronized on the class, and any exception from dispatching is swallowed.
	 */
	public static synchronized void dispatchShiftKey(WebView webView) {
		try {
			KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
			shiftPressEvent.dispatch(webView);
		} catch (Exception e) {
		}
	}
	// Calls WebView's hidden emulateShiftHeld by reflection; falls back to a shift key event
	public static synchronized void emulateShiftKey(WebView webView) {
		try {
			emulatingShift = true;
			// Apps targeting Eclair or lower use the boolean overload with false, later targets
			// the no-argument form; any reflection failure falls back to dispatchShiftKey.
			if (webView.getContext().getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.ECLAIR) {
				Method method = WebView.class.getMethod("emulateShiftHeld", new Class[] { boolean.class });
				method.invoke(webView, false);
			} else {
				Method method = WebView.class.getMethod("emulateShiftHeld", new Class[] {});
				method.invoke(webView);
			}
		} catch (Exception e) {
			dispatchShiftKey(webView);
		}

	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// "Copy" is offered only below API 14, parsed from the SDK string; "Refresh" is always
		// added.
		if(Integer.parseInt(Build.VERSION.SDK)<14){
			menu.add(1, Menu.FIRST, 0, "复制") .setOnMenuItemClickListener(new GuanlianMenuListener(this));
		}
		menu.add(1, Menu.FIRST+1, 0, "刷新") .setOnMenuItemClickListener(new GuanlianClearCacheListener(this));
		super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// onDestroy saves with extra "0" and onPause with "1", both measured from startTime set in
		// loadArticle.
		if(readTimer !=null){
			readTimer.saveEndExtra(startTime, new Date(), listItem.nid, "0");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(readTimer !=null){
			readTimer.saveEndExtra(startTime, new Date(), listItem.nid, "1");
		}
	}
}
