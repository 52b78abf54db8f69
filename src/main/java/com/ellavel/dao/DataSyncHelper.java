/*
 * Network helpers on Apache HttpClient; each call builds a new client and decodes the reply as
 * UTF-8. request and getUrlContent throw on any failure. requestObject catches everything and maps
 * the reply onto a class by reflection. syncClassFile works per cid, so the rows of one cid are
 * replaced as a unit while the others stay untouched.
 */
package com.ellavel.dao;

import com.ellavel.entity.part;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

//与服务器同步数据
public class DataSyncHelper {

	// GET一个完整地址，返回内容
	public static String request(String url) throws Exception {
		return EntityUtils.toString(TrustAllHttpClient.createHttpClient().execute(new HttpGet(url)).getEntity(),
				"utf-8");
	}

	public static String getUrlContent(String url) throws Exception {
		return request(url);
	}

	// POST参数，把返回的JSON对象填入cls的公有字符串字段；失败返回null
	public static Object requestObject(String url, List params, Class cls) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			JSONObject json = new JSONObject(EntityUtils.toString(TrustAllHttpClient.createHttpClient()
					.execute(post).getEntity(), "utf-8"));
			// cls needs a public no-argument constructor. Only public String fields whose names
			// match JSON keys are set; all the others keep their defaults.
			Object obj = cls.newInstance();
			for (Field f : cls.getFields()) {
				if (f.getType() == String.class && json.has(f.getName())) {
					f.set(obj, json.getString(f.getName()));
				}
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 栏目文件：{"<cid>":[{"part_sa":"..","part_name":".."},..],..}，用其中给出的cid重写表part_list
	public static void syncClassFile(String url, String[] cids) throws Exception {
		JSONObject json = new JSONObject(request(url));
		DatabaseHelper db = DatabaseHelper.getInstance();
		for (String cid : cids) {
			JSONArray parts = json.optJSONArray(cid);
			// A cid missing from the file leaves its rows in place instead of emptying them.
			if (parts == null) {
				continue;
			}
			// The old rows go first, so a failing insert partway through leaves only part of that
			// cid's list.
			db.delete("part_list", "part_type=?", new String[] { cid });
			for (int i = 0; i < parts.length(); i++) {
				JSONObject jo = parts.getJSONObject(i);
				part p = new part();
				p.part_type = cid;
				p.part_sa = jo.getString("part_sa");
				p.part_name = jo.getString("part_name");
				db.insert(p, "part_list");
			}
		}
	}
}
