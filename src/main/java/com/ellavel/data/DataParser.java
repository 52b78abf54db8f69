/*
 * Turns a JSON list response into a Data object. An optional head section becomes data.obj with a
 * headtype, and every entry of list becomes a Listitem appended to data.list. getMark is called on
 * each Listitem after its fields are filled.
 */
package com.ellavel.data;

import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {
    
    public static Data parseListData(String xml) throws JSONException {
        Data data = new Data();
        JSONObject jaobj = new JSONObject(xml);
        // A code of 0 stops parsing with a JsonFailure carrying msg; a missing code, or any other
        // value, lets parsing carry on.
        if(jaobj.has("code")&&jaobj.getInt("code")==0)throw new JsonFailure(jaobj.getString("msg"));
        if (jaobj.has("def")) {
            data.loadmorestate = jaobj.getInt("def");
        }
        // list is required: without it org.json throws JSONException out of the method.
        JSONArray ja = jaobj.getJSONArray("list");
        if (jaobj.has("head")) {
            try {
                JSONArray head = jaobj.getJSONArray("head");
                // A head array with one entry becomes a single Listitem with headtype 0. Any other
                // length, zero included, becomes a List with headtype 2, so three entries give a
                // List of three.
                if (head.length() != 1) {
                    int len = head.length();
                    List lists = new ArrayList();
                    for (int i = 0; i < len; i++) {
                        JSONObject jo = head.getJSONObject(i);
                        Listitem items = new Listitem();
                        items.nid = jo.getString("id");
                        items.title = jo.getString("title");
                        items.des = jo.getString("des");
                        items.icon = jo.getString("icon");
                        items.ishead = "true";
                        items.getMark();
                        lists.add(items);
                    }
                    data.obj = lists;
                    data.headtype = 2;
                } else {
                    JSONObject jo = head.getJSONObject(0);
                    Listitem items = new Listitem();
                    items.nid = jo.getString("id");
                    items.title = jo.getString("title");
                    items.des = jo.getString("des");
                    items.icon = jo.getString("icon");
                    items.getMark();
                    items.ishead = "true";
                    data.obj = items;
                    data.headtype = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        int len = ja.length();
        for (int i = 0; i < len; i++) {
            Listitem items = new Listitem();
            JSONObject jo = ja.getJSONObject(i);
            // id and title are required in every entry, and a missing one throws out of the whole
            // method; des, adddate and icon are optional.
            items.nid = jo.getString("id");
            items.title = jo.getString("title");
            try {
                if (jo.has("des")) {
                    items.des = jo.getString("des");
                }
                if (jo.has("adddate")) {
                    items.u_date = jo.getString("adddate");
                }
                // A missing icon is swallowed, and the fields already read stay set.
                items.icon = jo.getString("icon");
            } catch (Exception e) {
            }
            items.getMark();
            data.list.add(items);
        }
        return data;
    }
}
