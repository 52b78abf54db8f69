/*
 * Static helpers for client-level server calls: the version check, a fire-and-forget tip report,
 * feedback sending, and device registration that yields a user id. registerDevice saves that uid
 * under "p_user_setting", and checkVersion reads the same key and sends it as "uid", so
 * registration should come before version checks. checkUpdate and sendFeedback hand their work to
 * background threads (UpdateCheckTask, FeedbackTask). checkVersion and registerDevice block the
 * thread that calls them.
 */
package com.ellavel.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Entity;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

//用于请求和客户端相关的数据或动作
public class ClientInfo {

	// 检查新版本
	public static Version checkVersion(String pid) {
		// Builds the form fields for the version request, and DataSyncHelper maps the JSON reply
		// onto a Version object; it runs synchronously, which is why UpdateCheckTask calls it from
		// its own thread.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String client_ver = ShareApplication.getVersionName();
		params.add(new BasicNameValuePair("ver", client_ver));
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("uid", PerfHelper
				.getStringData("p_user_setting")));
		params.add(new BasicNameValuePair("client", "android"));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", android.os.Build.MODEL));
		params.add(new BasicNameValuePair("e", JniUtils.getkey()));
		return (Version) DataSyncHelper.requestObject("http://dbms.appvendor.example/api/dbms2.php?action=dbms.checkversion", params,
				Version.class);
	}
	public static void  reportLocalTip(){
		// Starts a new thread each time; nothing reads the reply, and failures are only printed by
		// TipReportTask.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "local_tip"));
		new Thread(new TipReportTask(params)).start();
	}
	
	public static void checkUpdate(Context context){
		// Returns at once; if the server reports an update, the dialog is shown later through
		// UpdateCheckTask and UpdateDialogTask.
		new UpdateCheckTask(context).start();
	}
	
	public static void sendFeedback(String contact,String feedBack,final Handler handler){
		// The list is passed on and extended by FeedbackTask, which also adds client_ver; the
		// handler later receives message 1 or 2, not a payload.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("suggest", feedBack));
		params.add(new BasicNameValuePair("os_ver", android.os.Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("email", contact));
		new FeedbackTask(params, handler).start();
	}
	
	public static void registerDevice(){
		// Makes the HTTP call on the calling thread, so it blocks until the server answers or
		// fails.
		ContentResolver cr = ShareApplication.instance.getContentResolver();
		String deviceId = Settings.Secure.getString(cr, "android_id");
		WifiManager wifiManager = (WifiManager) ShareApplication.instance.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		PerfHelper.setInfo("deviceID",deviceId);
		// The id is the Wi-Fi MAC text, then pid, then the Android ID; a null MAC becomes the text
		// "null" through String.valueOf.
		String device_id = new StringBuilder(String.valueOf(wifiInfo.getMacAddress())).append(FinalVariable.pid).append(deviceId).toString();
		// Caps the id at 40 characters by keeping the first 40, so the tail of the Android ID is
		// what gets dropped: a 17-character MAC plus a 16-character Android ID already uses 33,
		// leaving 7 for pid before cutting starts.
		if(device_id.length()>40){
			device_id = device_id.substring(0,40);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pid", FinalVariable.pid));
		params.add(new BasicNameValuePair("device_id", device_id));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", android.os.Build.MODEL));
		final HttpClient httpClient = TrustAllHttpClient.createHttpClient();
		final HttpPost httpPost = new HttpPost("http://dbms.appvendor.example/api/dbms2.php?action=dbms.getuid");
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			final HttpResponse response = httpClient.execute(httpPost);
			String json = EntityUtils.toString(response.getEntity(), "utf-8");
			JSONObject jsonObj = new JSONObject(json);
			String code = jsonObj.getString("code");
			// Only code "1" stores the returned uid; any other code shows a server-error toast and
			// leaves the stored uid as it was.
			if (code.equals("1")) {
				PerfHelper.setInfo("p_user_setting",jsonObj.getString("uid"));
			}else{
				Utils.showToast(StringIds.server_error);
			}
		} catch (Exception e) {
			// Any network, encoding or JSON failure (including a missing "code" or "uid")
			// overwrites the stored uid with this fixed value, so later requests still send one.
			PerfHelper.setInfo("p_user_setting","11111111");
		}
	}

	//版本检测的返回数据
	public static class Version extends Entity{
		/**
		 * Server status string; not checked by UpdateCheckTask, which only looks at available.
		 */
		public String code;
		public String force;	//是否强制更新，0无，1有
		public String alert;	//新版本信息
		public String update_url;	//更新地址
		/**
		 * UpdateCheckTask shows a dialog only when this is exactly "1"; null or any other value
		 * means nothing is shown.
		 */
		public String available;    //1有可用，0无
	}
}
