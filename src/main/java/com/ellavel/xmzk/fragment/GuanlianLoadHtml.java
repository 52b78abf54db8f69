/*
 * Callbacks for a GuanlianAraticleFragment's page. receiverArticle turns a JSON article into a
 * Listitem; if the item is new to the shared o_items list for host.resId, it opens the activity
 * named by R.string.activity_article_guanlian and finishes the current one. showHTML screens
 * loaded HTML, rewrites image paths, stores the page with a share image, marks it read and
 * requests a short link. Both need host's context, listItem, webView and handler to be set first.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;

import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.data.DataRepository;
import com.ellavel.data.WeiboPusher;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.HomeActivity;
import com.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class GuanlianLoadHtml extends Entity {
	final GuanlianAraticleFragment host;
	public GuanlianLoadHtml(GuanlianAraticleFragment host){
		this.host=host;
	}
	public void receiverArticle(String str) {
		System.out.println("------------------:" + str);
		// The list is looked up with resId turned into a string. When none exists, a new list is
		// used for this call only, because it is not put into o_items.
		ArrayList<Listitem> oo_items = (ArrayList<Listitem>) BaseArticleActivity.o_items.get(host.resId+"");
		HomeActivity.how_ar++;
		if (oo_items == null)
			oo_items = new ArrayList<Listitem>();
		try {
			JSONObject temp = new JSONObject(str);
			Listitem listitem = new Listitem();
			if(temp.has("id"))
				listitem.nid = temp.getString("id");
			if(temp.has("title"))
				listitem.title = temp.getString("title");
			if(temp.has("adddate"))
				listitem.u_date = temp.getString("adddate");
			if(temp.has("icon"))
				listitem.icon = temp.getString("icon");
			if (temp.has("author")) {
				listitem.author = temp.getString("author");
			}
			if (temp.has("quote")) {
				listitem.sa = "_"+temp.getString("quote");
			}
			if (temp.has("list_type")) {
				int list_type = temp.getInt("list_type");
				listitem.list_type = list_type + "";
				// Type 2 keeps "2" and gets a source label. Type 4 gets another label and is
				// stored as "2". Any other value keeps its number as text, e.g. 7 becomes "7".
				switch (list_type) {
					case 2:
						listitem.other3 = "来自 报道集萃/封面";
						break;
					case 4:
						listitem.other3 = "来自 图吧";
						listitem.list_type = "2";
						break;
					default:
						break;
				}
			}
			listitem.getMark();
			// A duplicate ends the call with no navigation. A new item is appended and sent
			// together with the whole list, with position always 0.
			if (!oo_items.contains(listitem)) {
				oo_items.add(listitem);
				host.listItem = listitem;
				Intent intent = new Intent();
				intent.setAction(host.context.getResources().getString(R.string.activity_article_guanlian));
				intent.putExtra("item", host.listItem);
				intent.putExtra("items", oo_items);
				intent.putExtra("position", 0);
				host.startActivity(intent);
				host. getActivity().overridePendingTransition(R.anim.push_down_in,
						R.anim.stay_older_out);
				host.getActivity().finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showTitle(String str) {
	}
	public synchronized void showHTML(String reId,String html, int position) {
		// HTML containing host.errorMarker or the CSS test text is ignored, and HTML with the
		// error image loads the local errorzh.html instead. Only HTML containing "resizefont" is
		// stored.
		if (  html.indexOf(host.errorMarker) == -1 && html.indexOf("Vertical centering in valid CSS") == -1) {
			if(html.indexOf("android-weberror.png")==-1){
				if (html.indexOf("resizefont") != -1) {
					// The share image is the first /upload path containing "big", else "cross",
					// else "top", ending in jpg or png; "/upload/x/big_a.jpg" matches the first
					// pattern.
					String firstUrl =host.findFirstMatch("/upload[\\w./]*big[\\w./]*(?:jpg|png)",html);
					if(firstUrl==null){
						firstUrl =host.findFirstMatch("/upload[\\w./]*cross[\\w./]*(?:jpg|png)",html);
						if(firstUrl==null){
							firstUrl =host.findFirstMatch("/upload[\\w./]*top[\\w./]*(?:jpg|png)",html);
						}
					}
					host.imageReplacements.put("/ms_images/plug_iphone4.png","file://"+ FileUtils.sdPath+ "/image/plug_iphone4.png");
					host.imageReplacements.put("/ms_images/look.png","file://" + FileUtils.sdPath + "/image/look.png");
					for (Map.Entry<String, String> entry : host.imageReplacements.entrySet()) {
						html = html.replaceAll(entry.getKey(), entry.getValue());
					}
					System.out.println("标记一点:" + host.listItem.n_mark);
					synchronized (GuanlianAraticleFragment.hostActivity) {
						DataRepository.markRead(host.listItem.n_mark, html);
						if (firstUrl!=null) {
							DataRepository.updateField("readitem", reId,"share_image", firstUrl);
						}
						// The page is marked read only when no pager exists or the pager shows
						// this position, so pages loaded off screen stay unread.
						if (GuanlianAraticleFragment.pager == null
								|| GuanlianAraticleFragment.pager.getCurrentItem() == position) {
							DataRepository.updateField("readitem", host.listItem.n_mark,"read", "true");
						}
					}
					try {
					    WeiboPusher.shortenUrl(host.listItem.nid, host.handler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				host.webView.loadUrl("file:///android_asset/errorzh.html");
			}
		}
	}
}
