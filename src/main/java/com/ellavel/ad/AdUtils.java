/*
 * Syncs the full-screen ad catalogue with the server and stores it locally. syncAds posts the last
 * update mark, has AdLoader download and unpack each new ad, and saves the ad's JSON in the
 * fulladinfo table through saveFullAd. loadStoredAds reads the valid rows back as AdItems for
 * AdLoader. The preference init_ad_time_set holds the server's update mark and is rolled back when
 * a sync fails.
 */
package com.ellavel.ad;

import android.content.ContentValues;
import android.util.Log;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.dao.TrustAllHttpClient;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
	/**
	 * Requires height, show, pos and times as integers. A missing or non-integer key throws
	 * JSONException, which callers treat as no settings.
	 */
	public static AdConfig parseAdSettings(String json, int position)
			throws JSONException {
		JSONObject object = new JSONObject(json);

		AdConfig config = new AdConfig();
		config.height = object.getInt("height");
		config.showFrom = object.getInt("show");
		config.pos = object.getInt("pos");
		config.durationMs = object.getInt("times");

		return config;
	}

	/**
	 * In debug builds, prints the URL with each param appended as &name=value, so every param must
	 * then be a BasicNameValuePair. The body is sent form-encoded in UTF-8 and the response is
	 * read as UTF-8.
	 */
	public static String postRequest(String url, List params)
			throws ClientProtocolException, IOException {
		HttpClient client = TrustAllHttpClient.createHttpClient();
		HttpPost request = new HttpPost(url);
		if (ShareApplication.debugEnabled) {
			String debugUrl = url;
			for (Object param : params) {
				debugUrl += "&" + ((BasicNameValuePair) param).getName() + "="
						+ ((BasicNameValuePair) param).getValue();
			}
			System.out.println(debugUrl);
		}
		request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		HttpResponse response = client.execute(request);
		return EntityUtils.toString(response.getEntity(), "utf-8");
	}

	public static void syncAds(String platui_url) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String oldlastime = PerfHelper.getStringData("init_ad_time_set");
		String downloading = null;

		try {
			String jsons = postRequest(platui_url + "&type=1&lastupdate="
					+ oldlastime, params);
			JSONObject jobject = new JSONObject(jsons);
			// Code 0 means nothing changed and ends the sync. Code 2 clears the cached initad_data
			// before the list is processed.
			if (jobject.has("code")) {
				int jcode = jobject.getInt("code");
				if (jcode == 0) {
					Log.i("ClientShowAd", "no full update");
					return;
				} else if (jcode == 2) {
					PerfHelper.setInfo("initad_data", "");
				}
			}
			// The old mark is saved as init_ad_oldtime_setting before the new one is written.
			// AdLoader restores it when an ad's files turn out to be missing.
			if (jobject.has("lastupdate")) {
				PerfHelper.setInfo("init_ad_oldtime_setting", oldlastime);
				String lasttime = jobject.getString("lastupdate");
				PerfHelper.setInfo("init_ad_time_set", lasttime);
				JSONArray jarray = jobject.getJSONArray("list");
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jitem = jarray.getJSONObject(i);
					AdItem item = new AdItem();
					item.id = jitem.getString("id");
					item.invalid = jitem.getString("invalid");
					item.src = jitem.getString("src");
					// Ids that would not resolve to a direct child of the ad folder are skipped
					// entirely, without download or database write.
					if (!isAdEntry(item.id)) {
						continue;
					}
					if ("1".equals(item.invalid)) {
						AdLoader.deleteRecursive(FileUtils.sdPath + AdLoader.adDir + "/" + item.id);
						File fd = new File(FileUtils.sdPath + AdLoader.adDir + "/" + item.id + ".zip");
						fd.delete();
						DatabaseHelper.getInstance().delete("fulladinfo", "ad_id=?", new String[] { item.id });
					} else {
						if (!"".equals(item.src)) {
							// downloading names the ad being fetched so that the catch can clear
							// its partly unpacked folder. It is reset only after a successful
							// download.
							downloading = item.id;
							AdLoader.openAdStream(AdController.serverUrl + item.src, item);
							downloading = null;
						}
						// The ad is saved even when src is empty, or when openAdStream skipped the
						// download because the files already existed.
						saveFullAd(item.id, jitem.toString(), item.invalid);
					}
				}
			}
		} catch (Exception e) {
			if (downloading != null) {
				AdLoader.deleteRecursive(FileUtils.sdPath + AdLoader.adDir + "/" + downloading);
			}
			PerfHelper.setInfo("init_ad_time_set", oldlastime);
			if (ShareApplication.debugEnabled) {
				e.printStackTrace();
				Log.i("ClientShowAd", "no full ad");
			}
		}
	}

	private static boolean isAdEntry(String id) {
		try {
			File base = new File(FileUtils.sdPath + AdLoader.adDir).getCanonicalFile();
			File target = new File(base, id).getCanonicalFile();
			return base.equals(target.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Upserts by ad_id. An existing row gets new info and invalid values; otherwise a FullAdStore
	 * row is inserted, and insert errors are printed and ignored.
	 */
	public static void saveFullAd(String ad_id, String info, String invalid) {
		// quotes in the id are doubled so it cannot break out of the SQL literal
		long l = DatabaseHelper.getInstance().count("fulladinfo", "ad_id='" + String.valueOf(ad_id).replace("'", "''") + "'");
		if (l > 0) {
			ContentValues values = new ContentValues();
			values.put("info", info);
			values.put("invalid", invalid);
			DatabaseHelper.getInstance().update("fulladinfo", "ad_id=?", new String[] { ad_id }, values);
		} else {
			FullAdStore store = new FullAdStore();
			store.ad_id = ad_id;
			store.info = info;
			store.invalid = invalid;
			try {
				DatabaseHelper.getInstance().insert(store, "fulladinfo");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static List loadStoredAds(String oldjsons) throws JSONException {
		List<Object> lsa = new ArrayList<Object>();
		// Creates the table on first use. Because ad_id is UNIQUE, saveFullAd's count check must
		// decide between update and insert.
		DatabaseHelper.getInstance().getWritableDatabase()
				.execSQL("CREATE TABLE IF NOT EXISTS fulladinfo (c_id INTEGER primary key autoincrement,ad_id CHAR UNIQUE,info TEXT,invalid CHAR);");
		// Only rows stored with invalid '0' are read.
		List<FullAdStore> fullAdstore = DatabaseHelper.getInstance().query("fulladinfo", FullAdStore.class, "invalid='0'", 0, 1000);
		int storesize = fullAdstore.size();
		for (int k = 0; k < storesize; k++) {
			// A row whose JSON lacks any of these keys throws, which aborts the whole load.
			JSONObject jitem = new JSONObject(fullAdstore.get(k).info);
			AdItem item = new AdItem();
			item.id = jitem.getString("id");
			item.type = jitem.getString("type");
			item.url = jitem.getString("url");
			item.src = jitem.getString("src");
			item.startTime = jitem.getString("s_time");
			item.endTime = jitem.getString("e_time");
			// delay and times both receive the times value.
			item.delay = item.times = jitem.getString("times");
			item.invalid = jitem.getString("invalid");
			if (!isAdEntry(item.id)) {
				continue;
			}
			// An invalid flag of "1" inside the stored JSON still removes the ad's files and
			// leaves the ad out of the returned list.
			if ("1".equals(item.invalid)) {
				AdLoader.deleteRecursive(FileUtils.sdPath + AdLoader.adDir + "/" + item.id);
				File fd = new File(FileUtils.sdPath + AdLoader.adDir + "/" + item.id + ".zip");
				fd.delete();
			} else {
				lsa.add(item);
			}
		}
		return lsa;
	}
}
