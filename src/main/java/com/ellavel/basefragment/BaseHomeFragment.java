/*
 * Loads home list pages from cached list info or from the network, and parses the JSON reply into
 * a Data holding list items and an optional head item. loadList fetches a page and, when it holds
 * items, stores the raw JSON under the list type plus page number. When needCache is set, the
 * type's old rows are deleted first. parseData turns a reply with code 0 into a JsonFailure
 * carrying the server message.
 */
package com.ellavel.basefragment;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.DataRepository;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHomeFragment<T extends Entity> extends LoadMoreListFragment<T> {
	public boolean hasMore;
	public ArrayList homeAds;
	@Override
	public Data loadPage(String key, int page, int pageSize,String tag)
			throws JSONException
			{
		String content = DataRepository.loadListInfo(key, page, pageSize, tag);
		// An empty string or the literal text "null" counts as no cached page, so null is returned
		// instead of parsing.
		if(content==null||"".equals(content)||"null".equals(content)){
			return null;
		}
		return parseData(content);
			}

	@Override
	public Data loadList(String listInterface, String listType, int page,
			int pageSize,boolean needCache,String tag) throws JSONException {
		Data result=null;
		// FAV_TAG list types are never fetched here and always yield null.
		if(listType.startsWith("FAV_TAG")){
			return null;
		}else{
			String content=DataRepository.fetchPage(listInterface, listType, page, pageSize, tag, needCache);
			result=parseData(content);
			// Only a page with at least one item is cached, so an empty page leaves the old rows
			// in place. A parse failure throws before any delete.
			if(result!=null
					&&result.list!=null&&result.list.size()>0){
				if(needCache){
					DatabaseHelper.getInstance().delete("listinfo", "listtype=?", new String[]{listType});
				}
				// The row key joins type and page: "news" with 1 gives "news1".
				DatabaseHelper.getInstance().insertListInfo(listType+page, content,listType);
			}
			
		}
		return result;
	}

	public Data parseData(String content) throws JSONException {
		Data result=new Data();
		JSONObject object = new JSONObject(content);
		// Only code 0 is a failure; a reply with no code or any other value is parsed.
		if (object.has("code")) {
			int code = object.getInt("code");
			if (code == 0) {
				String failedMsg = object.getString("msg");
				throw new JsonFailure(failedMsg);
			}
		}

		// The list array is required, so a reply without it throws a JSONException.
		JSONArray listArray = object.getJSONArray("list");
		if(object.has("head")){
			// A bad head is printed and skipped: obj stays unset and headtype is unchanged, but
			// the list is still parsed.
			try {
				JSONObject head=object.getJSONObject("head");
				Listitem h=new Listitem();
				h.nid=head.getString("id");
				h.title=head.getString("title");
				h.des=head.getString("des");
				h.icon=head.getString("icon");
				h.getMark();
				h.ishead="true";
				result.obj =h;
				result.headtype=1;
			} catch (Exception e) {
						e.printStackTrace();
			}	
		}
		int length = listArray.length();
		for (int i = 0; i < length; i++) {
			Listitem listitem = new Listitem();
			JSONObject jsonObject = listArray.getJSONObject(i);
			listitem.nid=jsonObject.getString("id");
			listitem.title=jsonObject.getString("title");
			// The id and title above are required. A missing icon throws inside this try and is
			// swallowed, so the item keeps any des and date already read.
			try {
				if(jsonObject.has("des")){
					listitem.des=jsonObject.getString("des");
				}
				if(jsonObject.has("adddate")){
					listitem.u_date=jsonObject.getString("adddate");
				}
				listitem.icon=jsonObject.getString("icon");
			} catch (Exception e) {
			}
			listitem.getMark();
			result.list.add(listitem);
		}
		return result;
	}
}
