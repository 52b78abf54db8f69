/*
 * Acts as the page-script bridge registered as "loadhtml" on the owner's WebView. receiverArticle
 * adds a newly reported article to the per-position list and posts a clearing runnable. showHTML
 * filters the HTML the page sends back, rewrites image paths, stores it in readitem and asks for a
 * short link. All state it changes lives on the owner fragment and BaseArticleActivity.o_items.
 */
package com.ellavel.basefragment;

import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.data.DataRepository;
import com.ellavel.data.WeiboPusher;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

// 供网页中javascript调用的接口
public class LoadHtml extends Entity {
	final AraticleFragment owner;
	public LoadHtml(AraticleFragment fragment) {
		owner = fragment;
	}
	public void showTitle(String str){
		
	}
	/**
	 * Reads "id" from the JSON, copies sa and title from the current item, then calls getMark.
	 * Malformed JSON or a missing id only prints the exception and changes nothing.
	 */
	public void receiverArticle(String json){
		ArrayList<Listitem> list = (ArrayList<Listitem>) BaseArticleActivity.o_items.get(owner.position+"");
		try {
			JSONObject article = new JSONObject(json);
			if(list == null){
				list = new ArrayList<Listitem>();
			}
			Listitem item = new Listitem();
			item.nid = article.getString("id");
			item.sa = owner.currentItem.sa;
			item.title = owner.currentItem.title;
			item.getMark();
			
			// Items equal to one already in the list are ignored. Only a new item becomes
			// currentItem and triggers ClearWebViewRunnable.
			if(!list.contains(item)){
				list.add(item);
				owner.currentItem = item;
				BaseArticleActivity.o_items.put(owner.position+"",list);
				owner.handler.post(new ClearWebViewRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 接收网页回传的HTML，替换图片路径后缓存到数据库
	 */
	public synchronized void showHTML(String n_mark ,String content,int position) {
		String url;
		// Content containing the owner's marker or that CSS text is ignored.
		if ((content.indexOf(owner.marker) != -1)
				|| (content.indexOf("Vertical centering in valid CSS") != -1)) {
			return;
		}
		//网络加载失败
		if (content.indexOf("android-weberror.png") != -1) {
			owner.webView.loadUrl("file:///android_asset/errorzh.html");
			return;
		} else if (content.indexOf("function") != -1) {
			// Picks the share image by priority: an /upload path with "big", then "cross", then
			// "top", ending in jpg or png. For example, "/upload/x/big/a.jpg" wins at the first
			// step. url may stay null.
			if ((url = owner.findMatch("/upload[\\w./]*big[\\w./]*(?:jpg|png)", content)) == null) {
				if ((url = owner.findMatch("/upload[\\w./]*cross[\\w./]*(?:jpg|png)",
						content)) == null) {
					 url = owner.findMatch(
							"/upload[\\w./]*top[\\w./]*(?:jpg|png)", content);
				}
			}
			// Keys go to replaceAll as regex, so "." matches any character.
			owner.imageReplacements.put("/ms_images/plug_iphone4.png", "file://"
					+ FileUtils.sdPath + "/image/plug_iphone4.png");
			owner.imageReplacements.put("/ms_images/look.png", "file://"
					+ FileUtils.sdPath + "/image/look.png");
			Iterator iterator = owner.imageReplacements.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry localEntry = (Map.Entry) iterator.next();
				content = content.replaceAll((String) localEntry.getKey(),
						(String) localEntry.getValue());
			}
			
			// showHTML itself is only synchronized per instance. Locking on the static activity
			// serializes database writes across all pages.
			synchronized (AraticleFragment.activity) {
				// The HTML is stored under currentItem.n_mark, while share_image uses the n_mark
				// argument.
				DataRepository.markRead(owner.currentItem.n_mark, content);
				if(url != null )
					DataRepository.updateField("readitem", n_mark,"share_image",url);
				if(AraticleFragment.viewPager == null || AraticleFragment.viewPager.getCurrentItem() == position){
					DataRepository.updateField("readitem", owner.currentItem.n_mark, 
							"read", "true");
				}
			}
			try {
				// Runs after storing the HTML. The result arrives on the owner's handler.
				WeiboPusher.shortenUrl(owner.currentItem.nid, owner.handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
