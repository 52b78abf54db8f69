/*
 * Binds the social account named by the "sname" extra through a web page. onCreate builds the bind
 * URL from sname, sets up the views, enables JavaScript with a BindWebViewClient and only then
 * starts a BindUrlLoader. Results come back through bindHandler, a BindResultHandler that holds
 * this activity. A switch image toggles recommending the app; it is hidden and turned off for
 * "sinazhuc".
 */
package com.ellavel.xmzk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.xmzk.R;

import org.json.JSONObject;

public class WeiboBangdingActivity extends BaseActivity {
	WebView webView;
	View loading;
	
	String mBindUrl = "";
	String sname = "";
	JSONObject jo;
	
	Handler bindHandler = new BindResultHandler(this);
	
	private View tuijian_view;//推荐微博布局
	ImageView tuijian_switch_imageview;;//微博推荐过滤开关
	boolean tuijian_switch=true;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangding);
		sname = getIntent().getStringExtra("sname");
		// sname is appended as is, so "qq" gives "...&sname=qq".
		mBindUrl = "http://push.cms.example/wb/bind_v2.php?cid=3&sname="+sname;
		if("renren".equals(sname)) {
			TextView bind_tuijian_title = (TextView) findViewById(R.id.bind_tuijian_title);
			bind_tuijian_title.setText("推荐此应用到我的人人");
		}
		// findView must run first: it assigns webView and the switch image, which addListener and
		// the web view setup below use.
		findView();
		addListener();
		
		
		webView.getSettings().setJavaScriptEnabled(true); //启用js
		webView.setWebViewClient(new BindWebViewClient(this));
		
		BindUrlLoader bindUrlLoader = new BindUrlLoader(this);
		// The loader starts last, so the web view already has JavaScript and its client.
		bindUrlLoader.start();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.come_up_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void addListener(){
		tuijian_switch_imageview.setOnClickListener(new TuijianSwitchListener(this));
	}
	

	public void findView(){
		webView = (WebView) findViewById(R.id.wb_bangding_webview);
		tuijian_switch_imageview = (ImageView) findViewById(R.id.bind_tuijian_switch);
		// tuijian_switch is still true here, so the open image is shown; only the "sinazhuc"
		// branch below turns it off.
		if(tuijian_switch){
			tuijian_switch_imageview.setBackgroundResource(R.drawable.bind_tuijian_open);
		}else{
			tuijian_switch_imageview.setBackgroundResource(R.drawable.bind_tuijian_close);
		}
		tuijian_view = findViewById(R.id.bind_tuijian);
		loading = findViewById(R.id.loading);
		loading =  findViewById(R.id.loading);
		// The loading view is visible from the start.
		loading.setVisibility(View.VISIBLE);
		
		TextView titleText = (TextView) findViewById(R.id.bind_bangding_titletext);
		
		 // "sinazhuc" keeps the layout's title, and any other name leaves both the title and the
		 // switch unchanged.
		 if(sname.equals("sina")){
			 titleText.setText("新浪微博绑定");
		}else if(sname.equals("qq")){
			titleText.setText("绑定腾讯微博");
		}else if(sname.equals("renren")) {
			titleText.setText("绑定人人网");
		}else if(sname.equals("kaixin")){
			titleText.setText("绑定开心网");
		}else if(sname.equals("sinazhuc")){
			tuijian_view.setVisibility(View.GONE);
			tuijian_switch=false;
		}
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// The title back button goes through onKeyDown with a null event, so it gets the same
			// exit animation as the hardware key.
			this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;

		default:
			break;
		}
	}
	
	

}
