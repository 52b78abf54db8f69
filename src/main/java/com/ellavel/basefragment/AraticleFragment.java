/*
 * Shows one article in a WebView page of a pager. onCreateView sets up the WebView, takes the list
 * item for this page's position and calls loadArticle. loadArticle either loads cached HTML from
 * the readitem table or starts a network load. The position comes from the "resId" argument that
 * newInstance sets and onCreate reads, so onCreate must run before onCreateView. The pager and the
 * activity are static, so all instances share whichever were set last. Helper classes such as
 * LoadHtml, ArticleHandler and the listeners receive this fragment and read or write its public
 * fields.
 */
package com.ellavel.basefragment;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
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
import com.ellavel.data.WeiboPusher;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.resource.Flags;
import com.ellavel.resource.Ids;
import com.ellavel.resource.Layouts;
import com.ellavel.resource.Styles;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AraticleFragment extends Fragment{
	/**
	 * Shared by every instance. When it is null, the "is this the shown page" checks below count
	 * every page as shown.
	 */
	public static ImageDetailViewPager viewPager;
	/**
	 * Page index taken from "resId", or -1 when there are no arguments. It is also used as a
	 * string key into BaseArticleActivity.o_items and in the view tags.
	 */
	public int position;
	// 用于显示文章的webview
	public WebView webView;
	// 短链地址
	public String shortUrl = "";
	/**
	 * Set in loadArticle. The same start time is passed to TimeRecord when reading starts and
	 * again on pause and destroy.
	 */
	public Date starttime;
	/**
	 * Set by emulateShift on every call, even when the reflective call then fails.
	 */
	static boolean shiftEmulated = false;
	public String pageTitle;
	// 保存图片的map
	public Map imageReplacements = new HashMap();
	/**
	 * Overwritten by the constructor and by onCreateView. LoadHtml also locks on this object while
	 * it writes to the database.
	 */
	public static FragmentActivity activity;

	public boolean refreshing = false;
	public PopupWindow popupWindow = null;
	public Handler handler = new ArticleHandler(this);
	public OnOptionListener viewListener;
	public View loadingView;
	public TextView loadingText;
	public Context context;
	public TimeRecord readTimer;
	public Listitem currentItem;
	// 绑定gesture
	public GestureDetector gestureDetector = new GestureDetector(new ArticleGestureListener(this));
	/**
	 * LoadHtml.showHTML drops any page content that contains this string.
	 */
	String marker = "fsfdsfas_23fdsfdsfds432_fsdaf";
	boolean titleVisible = true;
	/**
	 * The static pager and activity keep whatever values were set before; onCreateView resets
	 * activity.
	 */
	public AraticleFragment() {
		
	}
	/**
	 * The pager and activity go into static fields. setHasOptionsMenu makes onCreateOptionsMenu
	 * get called.
	 */
	public AraticleFragment(ImageDetailViewPager imageDetailPager ,FragmentActivity activity){
		viewPager = imageDetailPager;
		this.activity = activity;
		setHasOptionsMenu(true);
	}
	/**
	 * For example, page 3 stores resId=3, and onCreate then sets position to 3.
	 */
	public static AraticleFragment newInstance(int page ,ImageDetailViewPager imageDetailPager ,FragmentActivity activity) {
		AraticleFragment fragment = new AraticleFragment(imageDetailPager,activity);
		Bundle args = new Bundle();
		args.putInt("resId", page);
		fragment.setArguments(args);
		return fragment;
	}
	// 模拟按下shift键
    public static synchronized  void emulateShift(WebView webView) {
      try {
        shiftEmulated = true;
        if (webView.getContext().getApplicationInfo().targetSdkVersion <= 5) {
          WebView.class.getMethod("emulateShiftHeld", new Class[] { boolean.class
              }).invoke(webView, new Object[] { false });
        } else {
          WebView.class.getMethod("emulateShiftHeld", new Class[] { }).invoke(webView);
        }
      } catch (Exception e) {
        sendShiftKey(webView);
      }
    }
    //搜索字符串中符合表达式的字符串
    final String findMatch(String regex, String dataString) {
        // Returns the whole first match (group 0), or null. LoadHtml relies on that null to try
        // its next pattern.
        Matcher matcher = Pattern.compile(regex).matcher(dataString);
        if (matcher.find()) {
          return matcher.group(0);
        }else{
        	return null;
        }
    }
    /**
     * Dispatches only a left-shift key-down event to the WebView. Any exception is swallowed.
     */
    public static synchronized  void sendShiftKey(WebView webView) {
      try {
        KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
        keyEvent.dispatch(webView);
      } catch (Exception e) {

      }
    }

	
    /**
     * Each listener holds this fragment. webView must already be assigned, which onCreateView does
     * before calling this.
     */
    public void bindWebViewListeners(){
    	webView.setOnTouchListener(new ArticleTouchListener(this));
        webView.setWebChromeClient(new ArticleWebChromeClient(this));
        webView.setWebViewClient(new ArticleWebViewClient(this));
    }
    public void setViewListener(OnOptionListener viewListener) {
		this.viewListener = viewListener;
	}
    /**
     * Needs context, which is set in onCreateView. Tapping the image dismisses the dialog. The
     * title is shown only when the article_hastitle flag is true.
     */
    public void showImageDialog(String imageUrl, String title) {
		View view = LayoutInflater.from(context).inflate(
				Layouts.image, null);
		final Dialog dialog = new Dialog(context, Styles.c_dialog);
		ImageView iv = (ImageView) view.findViewById(Ids.imageview);
		TextView pop_title = (TextView) view.findViewById(Ids.pop_title);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		iv.setOnClickListener(new DialogDismissListener(this,dialog));
		dialog.show();
		// Relative paths get the base URL, e.g. "/upload/a.jpg" becomes ApiUrls.baseUrl +
		// "/upload/a.jpg". The dialog is already shown, and loadImage fills the ImageView
		// afterwards.
		if (!imageUrl.startsWith("http")) {
			imageUrl = ApiUrls.baseUrl + imageUrl;
		}
		if (getResources().getBoolean(Flags.article_hastitle)) {
			pop_title.setText(title);
			pop_title.setVisibility(View.VISIBLE);
		}
		ShareApplication.imageLoader.loadImage(imageUrl, iv);
	}
    /**
     * Returns false for every url.
     */
    public boolean handleUrl(String url) {
		return false;
	}
    /**
     * Only the stored value "night" selects dark colours and the page's nightMode() script. Any
     * other value, including empty, selects day mode.
     */
    public void applyDayNightMode() {
		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			webView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
			loadingText.setTextColor(context.getResources().getColor(android.R.color.white));
			webView.loadUrl("javascript:nightMode()");
		}else{
			webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			loadingText.setTextColor(context.getResources().getColor(android.R.color.black));
			webView.loadUrl("javascript:dayMode()");
		}
	}
    public void reset() {}
	public void loadArticle() {
		// When o_items holds a non-empty list for this position, its last entry replaces
		// currentItem. That is the item most recently added by LoadHtml.receiverArticle. Otherwise
		// the item from cachedList is kept.
		if((ArrayList<Listitem>)BaseArticleActivity.o_items.get(position+"") != null && ((ArrayList<Listitem>)BaseArticleActivity.o_items.get(position+"")).size()>0)
			currentItem = ((ArrayList<Listitem>)BaseArticleActivity.o_items.get(position+"")).get(((ArrayList<Listitem>)BaseArticleActivity.o_items.get(position+"")).size()-1);
		webView.scrollTo(0, 0);
		// 通知当前Activity初始化文章数据
		if((viewPager == null || viewPager.getCurrentItem() == position)
				&&activity instanceof GestureOptionListener)
			((GestureOptionListener)activity).onInitData(currentItem);
		
		loadingText.setVisibility(View.VISIBLE);
		// 处理日夜间模式
		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			this.webView.setBackgroundColor(this.context.getResources()
					.getColor(android.R.color.black));
			loadingText
					.setTextColor(this.context.getResources().getColor(
									android.R.color.white));
		} else {
			this.webView.setBackgroundColor(this.context.getResources()
					.getColor(android.R.color.white));
			loadingText
					.setTextColor(this.context.getResources().getColor(
									android.R.color.black));
		}
		starttime = new Date();
		DatabaseHelper help = DatabaseHelper.getInstance();
		// 先查询数据库，如果数据没有，访问网络
		if (help.count("readitem", "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(currentItem.n_mark))) > 0) {
			this.shortUrl = help.queryString("readitem", "shorturl","n_mark=?", new String[] { currentItem.n_mark });
			// A stored literal "null" counts as empty. The shortened link comes back through
			// handler.
			if (TextUtils.isEmpty(this.shortUrl) || "null".equals(this.shortUrl)) {
				try {
					//此时读取出来的短链接为空，重新解析短链
					WeiboPusher.shortenUrl(currentItem.nid, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String contentString = help.queryString(
					"readitem",
					"htmltext",
					"n_mark=?",
					new String[] { this.currentItem.n_mark });
			// Font size and mode travel as query parameters. For example, size "2" and mode
			// "night" give baseUrl + "?&fontsize=2&mode=night&", and relative paths in the cached
			// HTML resolve against that base.
			this.webView.loadDataWithBaseURL(ApiUrls.baseUrl
					+ "?&fontsize="
					+ PerfHelper.getStringData("p_text_setting")
					+ "&mode="
					+ PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + "&",
					contentString, "text/html", "utf-8", null);
			//设置文章已读
			if(viewPager == null || viewPager.getCurrentItem() == position)
				DataRepository.updateField("readitem",
					currentItem.n_mark, "read", "true");
			// readTimer is only created on a cache hit, so onPause and onDestroy record time only
			// in that case.
			readTimer = new TimeRecord(starttime, "article",currentItem.nid, "cache");
		} else {//读取网络数据(HTML)
			// When p_user_setting is empty, ClientInfoLoader runs on a new thread first. Otherwise
			// message 1001 goes straight to handler.
			if("".equals(PerfHelper.getStringData("p_user_setting"))){
				new Thread(new ClientInfoLoader(this)).start();
			}else{
				handler.sendEmptyMessage(1001);
			}
		}
	}
	//以下是生命周期函数
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clicks on the WebView are routed to the activity only when it implements OnClickListener
		// and Utils.hasActionBar() is true.
		if(View.OnClickListener.class.isInstance(getActivity()) && Utils.hasActionBar()){
			webView.setOnClickListener((View.OnClickListener)getActivity());
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments() != null ? getArguments().getInt("resId") : -1;        

        
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Build.VERSION.SDK is a string, so it is parsed. "Copy" is added only below SDK 14;
		// "refresh" is always added.
		if(Integer.parseInt(Build.VERSION.SDK) < 14)
			menu.add(1, 1, 0, "复制").setOnMenuItemClickListener(new ShareMenuItemListener(this));
        menu.add(1, 2, 0, "刷新").setOnMenuItemClickListener(new ClearCacheMenuItemListener(this));
        super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Replaces the shared static activity. The cast fails if the inflater's context is not a
		// FragmentActivity.
		activity = (FragmentActivity) inflater.getContext();
        View view = inflater.inflate(Layouts.article_fragment, container, false);
        
        webView = (WebView)view.findViewById(Ids.article_webvew);
        
        context = inflater.getContext();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The WebView database lives in a private app directory named "database" followed by the
        // package name.
        String path = activity.getDir("database"+activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(path);
        loadingView = view.findViewById(Ids.loading);
        loadingText = (TextView) loadingView.findViewById(Ids.loading_text);
        
        //将LoadHtml类定义js方法名为loadhtml，在js中调用window.loadhtml就可以调用原生方法了
        LoadHtml loadHtml = new LoadHtml(this);
        webView.addJavascriptInterface(loadHtml,"loadhtml");
        
      //定义WebView的监听器
		bindWebViewListeners();
		 
		// Tags the views by page, e.g. position 2 gives "2_load" and "2_wb".
		loadingText.setTag(position+"_load");
		webView.setTag(position+"_wb");
		
		// Without a pager, viewListener stays whatever setViewListener set.
		if(viewPager != null){
			viewListener = viewPager.getOnViewListener();
		}
		// Must come after webView, loadingText and context are set, because loadArticle uses all
		// three. loadArticle may still replace this item.
		currentItem = (Listitem) ShareApplication.cachedList.get(position);
		loadArticle();

        return view;
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroy records "0" and pause records "1", both from the same starttime, so a pause
		// followed by a destroy records twice.
		if (this.readTimer != null) {
			this.readTimer.saveEndExtra(this.starttime, new Date(),this.currentItem.nid, "0");
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (this.readTimer != null) {
			this.readTimer.saveEndExtra(this.starttime, new Date(),this.currentItem.nid, "1");
		}
	}
}
