/*
 * Static helpers for the weibo proxy service. Reads go through the blocking GET in fetchUrl or a
 * blocking POST and are parsed from JSON into WeiboItemInfo or Items objects. Writes (repost,
 * comment) only build name-value parameters and start a worker thread, which later delivers the
 * outcome to the caller's Handler. The two shared date formats turn the service's long timestamps
 * into Date values and minute strings.
 */
package com.ellavel.wb;

import android.os.Handler;

import com.ellavel.dao.TrustAllHttpClient;
import com.ellavel.entity.Items;
import com.ellavel.entity.WeiboItemInfo;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboApi {
	public static String SUGGEST_URL = "http://push.service.example/wb/sug2weibo_v2.php";
	/**
	 * Built once when the class loads, so it holds whatever user id was stored at that moment.
	 */
	public static String BIND_URL = "http://push.service.example/wb/bind_v2.php?pid=" + FinalVariable.pid + "&cid=3&uid=" + PerfHelper.getStringData("p_user_setting");
	/**
	 * Parses dates such as Tue May 31 17:46:55 +0800 2011; Locale.US keeps day and month names in
	 * English whatever the device language.
	 */
	static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
	static SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Any missing required field or bad date throws and abandons the whole list; only the picture
	 * fields and the retweet are optional.
	 */
	public static ArrayList parseStatuses(String url) throws ParseException, JSONException {
		String source = fetchUrl(url);
		JSONObject json = new JSONObject(source);
		
		JSONArray jArray = json.getJSONArray("statuses");
		ArrayList items = new ArrayList();
		int len = jArray.length();
		for (int i = 0; i < len; i++) {
			WeiboItemInfo item = new WeiboItemInfo();
			JSONObject object = jArray.getJSONObject(i);
			item.setCreated_at(TIME_FORMAT.parse(object.getString("created_at")));
			item.setcCount(object.getString("comments_count"));
			JSONObject user = object.getJSONObject("user");
			item.setProfile_image_url(user.getString("profile_image_url"));
			item.setName(user.getString("name"));
			item.setUserID(user.getString("id"));
			// The item's id comes from mid, while the retweet below takes its id from id.
			item.setId(object.getString("mid"));
			item.setSource(object.getString("source"));
			item.setText(object.getString("text"));
			item.setrCount(object.getString("reposts_count"));
			try {
				// The three pictures are read in one try, so if bmiddle_pic is absent the
				// thumbnail and the original are skipped too.
				item.setBmiddle_pic(object.getString("bmiddle_pic"));
				item.setThumbnail_pic(object.getString("thumbnail_pic"));
				item.setOriginal_pic(object.getString("original_pic"));
			} catch (Exception e3) {
			}
			try {// 如果有转发的内容
				// A missing retweeted_status key throws here and leaves the item without a
				// retweet; a retweet with a bad field is dropped the same way.
				JSONObject retweetedStatus = object.getJSONObject("retweeted_status");
				WeiboItemInfo retweeted = new WeiboItemInfo();
				retweeted.setCreated_at(TIME_FORMAT.parse(retweetedStatus.getString("created_at")));
				retweeted.setcCount(retweetedStatus.getString("comments_count"));
				JSONObject retweetedUser = retweetedStatus.getJSONObject("user");
				retweeted.setProfile_image_url(retweetedUser.getString("profile_image_url"));
				retweeted.setName(retweetedUser.getString("name"));
				retweeted.setUserID(retweetedUser.getString("id"));
				retweeted.setId(retweetedStatus.getString("id"));
				retweeted.setSource(retweetedStatus.getString("source"));
				retweeted.setText(retweetedStatus.getString("text"));
				retweeted.setrCount(retweetedStatus.getString("reposts_count"));
				try {
					retweeted.setBmiddle_pic(retweetedStatus.getString("bmiddle_pic"));
					retweeted.setThumbnail_pic(retweetedStatus.getString("thumbnail_pic"));
					retweeted.setOriginal_pic(retweetedStatus.getString("original_pic"));
				} catch (Exception e2) {

				}
				item.setRetweeted(retweeted);
				item.setRetweetedID(retweeted.getId());
			} catch (Exception e1) {
			}
			items.add(item);
		}
		return items;
	}
	
	/**
	 * Returns an empty or partial list instead of throwing: entries parsed before an error are
	 * kept.
	 */
	public static ArrayList fetchComments(String sName, String sid,int page, int count) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("sname", sName));
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("count", new StringBuilder(String.valueOf(count)).toString()));// 每页条数
		params.add(new BasicNameValuePair("page", page + ""));// 页码
		params.add(new BasicNameValuePair("action", "comments"));
		Items items;
		ArrayList list = new ArrayList();
		try {
			String json = TrustAllHttpClient.httpPost("http://push.service.example/wb/api_v2.php", params);
			JSONArray jsonArray = new JSONArray(json);
			int jlen = jsonArray.length();
			for (int i = 0; i < jlen; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				items = new Items();
				items.nid = jsonObject.getString("wbid");
				items.des = jsonObject.getString("content");
				// adddate is read in the long format and rewritten to minute precision, for
				// example 2011-05-31 17:46, using the device locale.
				items.other = MINUTE_FORMAT.format(TIME_FORMAT.parse(jsonObject.getString("adddate")));
				items.title = jsonObject.getString("username");
				items.icon = jsonObject.getString("head_url");
				list.add(items);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns immediately; ForwardThread later sends the outcome to handler.
	 */
	public static void forward(String sName, String comment, String sid, Handler handler) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("sname", sName));
		params.add(new BasicNameValuePair("action", "transmit"));
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("comment", comment));
		new ForwardThread(params, sName, handler).start();
	}
	
	/**
	 * Performs a blocking GET, so it must run off the UI thread. The e parameter is appended with
	 * &, so url must already carry a query string. The body is decoded as UTF-8, and any
	 * IOException becomes an unchecked RuntimeException.
	 */
	public static String fetchUrl(String url) {
		HttpClient client = TrustAllHttpClient.createHttpClient();
		try {
			url = url + "&e=" + JniUtils.getkey();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();// 获取到返回的实体
			String result = EntityUtils.toString(entity, "utf-8");
			client.getConnectionManager().shutdown();
			return result;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Like forward, this only starts the work: CommentThread posts the parameters and reports to
	 * handler.
	 */
	public static void comment(String sName, String comment, String sid, Handler handler) {
		String url = "http://push.service.example/wb/api_v2.php?sname=" + sName + "&action=comment&sid=" + sid + "&comment=" + comment;
		List params = new ArrayList();
		params.add(new BasicNameValuePair("sname", sName));
		params.add(new BasicNameValuePair("action", "comment"));
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("comment", comment));
		new CommentThread(params, sName, handler).start();
	}

}
