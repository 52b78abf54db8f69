/*
 * Static access point for list data. Local reads and writes go through the DatabaseHelper
 * singleton, and network fetches go through TrustAllHttpClient.httpPost. Both fetch methods return
 * the response body with every ASCII apostrophe changed to a left single quotation mark.
 */
package com.ellavel.data;

import android.content.ContentValues;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.dao.TrustAllHttpClient;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DataRepository {
    
    // --- 列表数据 ---
    
    public static Data loadListData(String type, int offset, int count) {
        DatabaseHelper dao = DatabaseHelper.getInstance();
        // 转义单引号，避免拼接进 SQL 的值破坏语句
        ArrayList<Listitem> listitem = dao.queryList("listitemfa", Listitem.class,
                "show_type='" + String.valueOf(type).replace("'", "''") + "'", offset, count);
        Data data = new Data();
        // A null result leaves Data with the list it already holds.
        if (listitem != null) {
            data.list = listitem;
        }
        return data;
    }
    
    public static String loadListInfo(String baseUrl, int id, int last, String lastUdate) {
        DatabaseHelper dao = DatabaseHelper.getInstance();
        // The stored row is keyed by baseUrl followed by id, so base "list/" with id 12 looks up
        // "list/12".
        return dao.queryField("listinfo", "infos", "url=?",
                new String[] { baseUrl + id });
    }
    
    // --- 网络数据 ---
    
    public static String fetchPage(String url, String sa, int pageIndex, int pageSize,
            String adddate, boolean isMore) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("sa", sa));
        // offset counts items, not pages: page 2 with a size of 20 asks for items starting at 40.
        params.add(new BasicNameValuePair("offset", pageIndex * pageSize + ""));
        params.add(new BasicNameValuePair("count", pageSize + ""));
        return TrustAllHttpClient.httpPost(url, params).replaceAll("'", "‘");
    }
    
    public static String fetchRaw(String url, List params) {
        return TrustAllHttpClient.httpPost(url, params).replaceAll("'", "‘");
    }
    
    // --- 阅读记录 ---
    
    public static void markRead(String id, String html) {
        DatabaseHelper dao = DatabaseHelper.getInstance();
        ContentValues values = new ContentValues();
        values.put("n_mark", id);
        values.put("htmltext", html);
        dao.insert("readitem", values);
    }
    
    // --- 其他 ---
    
    public static void updateField(String table, String mark, String column, String value) {
        DatabaseHelper dao = DatabaseHelper.getInstance();
        // Passes n_mark as the column name together with mark, the same key that markRead writes.
        dao.update(table, "n_mark", mark, column, value);
    }
}
