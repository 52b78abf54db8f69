/*
 * Splash screen that plays a logo animation, runs an AdLoader on the first resume, and then routes
 * to the help, home or main screen. begin_StartActivity acts only while the ad is neither showing
 * nor finished; on later resumes the inherited begin_StartActivity runs once the ad has finished.
 * Helpers fetch and cache the home list with its header settings, and sync a class file keyed by a
 * stored last-update value.
 */
package com.ellavel.xmzk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ellavel.ad.AdLoader;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.baseui.BaseInitAcitvity;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DataSyncHelper;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.DataRepository;
import com.ellavel.push.MPushService;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import org.json.JSONObject;

public class InitAcitvity extends BaseInitAcitvity {
	AdLoader adTask;
	Context appContext;

	/**
	 * 保存首页顶部设置（背景图和颜色）
	 */
	private void parseTopSettings(String json) {
		// Writes "home_image_url" only for a non-null backimg. "home_colors" becomes "c1;c2;c3",
		// or "" when topset has no color. Parse errors are swallowed, so values written before the
		// error remain.
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("topset")) {
				JSONObject topset = object.getJSONObject("topset");
				if (topset.has("backimg") && !topset.isNull("backimg")) {
					PerfHelper.setInfo("home_image_url", topset.getString("backimg"));
				}
				String colors = "";
				if (topset.has("color") && !topset.isNull("color")) {
					JSONObject color = topset.getJSONObject("color");
					colors = "" + color.getString("color1") + ";" + color.getString("color2") + ";"
							+ color.getString("color3");
				}
				PerfHelper.setInfo("home_colors", colors);
			}
		} catch (Exception e) {
		}
	}

	final boolean hasCachedHomeList() {
		String cached = DataRepository.loadListInfo("home_top", 0, 30, "home");
		// The literal text "null" also counts as no cache.
		return cached != null && !"".equals(cached) && !"null".equals(cached);
	}

	final void loadHomeList() {
		try {
			// Screen size is appended to the URL, for example h=1920&w=1080.
			String result = DataRepository.fetchPage(ApiUrls.homeUrl + "&h="
					+ getResources().getDisplayMetrics().heightPixels + "&w="
					+ getResources().getDisplayMetrics().widthPixels, "home_top", 0, 30, "home", true);
			JSONObject object = new JSONObject(result);
			// Saves when "code" is missing or non-zero. Old "home_top" rows are deleted only if
			// the new "list" is non-empty, and the result is then stored under "home_top0".
			if (!object.has("code") || object.getInt("code") != 0) {
				if (object.getJSONArray("list").length() > 0) {
					DatabaseHelper.getInstance().delete("listinfo", "listtype=?", new String[]{"home_top"});
				}
				DatabaseHelper.getInstance().saveListData("home_top" + "0", result, "home_top");
				parseTopSettings(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		appContext=this;
		View loadImageView=findViewById(R.id.init_logo);
		Animation loadAnimation=AnimationUtils.loadAnimation(this, R.anim.init_logo_aini);
		loadImageView.startAnimation(loadAnimation);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
	}
	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the ad is created and executed; on later resumes the screen only
		// moves on once the ad has finished.
		if(adTask==null){
			adTask=new AdLoader(findViewById(R.id.mainroot));
			adTask.execute();
			inits();
		}else{
			if(adTask.finished){
				super.begin_StartActivity();
			}
		}
	}
	public void inits(){
	}

	@Override
	public void begin_StartActivity() {
		// Starts the push and time-statistics services, then routes. With hashome set, the help
		// screen is shown once (flag "help_1") and home every time after; otherwise the main
		// screen opens. finish() keeps the splash screen out of the back stack.
		if(!adTask.showing&&!adTask.finished){
			MPushService.startPushService(this);
			startService(new Intent(this,AppTimeStatisticsService.class));
			Intent intent = new Intent();
			if(getResources().getBoolean(R.bool.hashome)){
				if(!PerfHelper.getBooleanData("help_"+1)){
					intent.setAction(getResources().getString(R.string.activity_st_helpm));
					PerfHelper.setInfo("help_"+1,true);
				}else{
					intent.setAction(getResources().getString(R.string.activity_home));
				}
			}else{
				intent.setAction(getResources().getString(R.string.activity_main));
			}
			startActivity(intent);
			overridePendingTransition(R.anim.qrt_logo_x, R.anim.qrt_logo_y);
			this.finish();
		}
	}

	@Override
	public void initDataUserInfo() {
		 // StartupTask runs on its own thread.
		 new Thread(new StartupTask(this)).start();
	}

	
	@Override
	public void initNetPart() {
		try{
			// The stored last-update value is sent with the request, or "000" when nothing has
			// been stored yet.
			String key="p_second_time_setting"; 
			String second_time=PerfHelper.getStringData(key);
			if(second_time.length()==0)second_time="000";
			String basic_url=getResources().getString(R.string.main);
			String url=basic_url+"/class.php?lastupdate="+second_time;
			String result=DataSyncHelper.getUrlContent(url);
			JSONObject json = new JSONObject(result);
			// Only on code 1 are the new lastupdate stored and the class file synced for the fixed
			// cid list.
			if(json.has("code")&&json.getInt("code")==1){
				String[] cids={"291","294","299","311"};
				String lastupdate=json.getString("lastupdate");
				PerfHelper.setInfo(key,lastupdate);
				String class_file=json.getString("class_file");
				url=basic_url+"/"+class_file;
				DataSyncHelper.syncClassFile(url, cids);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
