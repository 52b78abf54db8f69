/*
 * Runs the article WebView's load cycle for AraticleFragment. onLoadResource hides the loading
 * view; for remote png/jpg resources it also records a local file path in imageReplacements and
 * starts a download thread. onPageFinished reacts to three kinds of finished URL: the data:back,
 * marker, which pops this position's item stack; any other data URL; and real pages while the
 * fragment is active. It reloads the article or finishes page setup. shouldOverrideUrlLoading
 * sends clicked links to the image dialog, a media player or the activity named by
 * activity_article_showwebinfo. These methods share the fragment's currentItem, htmlLoaded and
 * loadingView.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

import java.util.ArrayList;

class ArticleWebViewClient extends WebViewClient {
    final AraticleFragment fragment;

    ArticleWebViewClient(AraticleFragment araticleFragment) {
        this.fragment = araticleFragment;
    }

    public void onLoadResource(WebView view, String url) {
            // file URLs only hide the loading view and never reach super.onLoadResource; all other
            // URLs do.
            if (url.startsWith("file")) {
            	fragment.loadingView.setVisibility(View.GONE);
            } else {
                if (url.endsWith("png") || url.endsWith("jpg")) {
                	fragment.loadingView.setVisibility(View.GONE);
                    String imName = FileUtils.converPathToName(url);
                    fragment.imageReplacements
                            .put(url.replace(ApiUrls.baseUrl,
                                    "").replaceAll("file://",
                                    ""), "file://" + FileUtils.sdPath
                                    + "image/" + imName);
                    // Each matching resource starts its own thread; a repeated URL starts another
                    // thread and overwrites the same map entry.
                    new ArticleImageDownloadThread(this,
                            imName, url).start();
                }
                super.onLoadResource(view, url);
            }
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        System.out.println(url+"----------------");
        // The last item on this position's stack in BaseArticleActivity.o_items is dropped, and
        // the new top becomes currentItem; with the stack [A,B,C], C is removed and B is loaded.
        // Once the stack is empty, the entry at this position in ShareApplication.cachedList is
        // used instead.
        if (url.equals("data:back,")) {
            ArrayList<Listitem> situationItemStack = (ArrayList<Listitem>) BaseArticleActivity.o_items
                    .get(fragment.position + "");
            // A null or empty stack leaves currentItem unchanged, but the article is still
            // reloaded below.
            if (!(situationItemStack == null
                    || situationItemStack.size() <= 0)) {
                situationItemStack.remove(situationItemStack
                        .size() - 1);
                if (situationItemStack.size() > 0) {
                    fragment.currentItem = situationItemStack
                            .get(situationItemStack.size() - 1);
                } else {
                	fragment.currentItem = (Listitem) ShareApplication.cachedList
                            .get(fragment.position);
                }
            }
            fragment.loadingView.setVisibility(View.VISIBLE);
            // htmlLoaded stays true until a later real page finishes while the fragment is active.
            fragment.htmlLoaded = true;
            fragment.loadArticle();
        } else if (url.startsWith("data")) {
        	fragment.loadingView.setVisibility(View.VISIBLE);
        	fragment.loadArticle();
        } else if (fragment.active) {
            if (fragment.loadingView != null) {
            	fragment.loadingView.setVisibility(View.GONE);
            }
            // The local error page only hides the loading view; it skips the save, redraw, mode
            // and state reset.
            if (!"file:///android_asset/errorzh.html".equals(url)
            		&& fragment.webView != null) {
                // n_mark is quoted into SQL and into a JavaScript string literal, so it is escaped for both
                if (DatabaseHelper
                        .getInstance()
                        .count(
                                "readitem",
                                "n_mark='"
                                        + String.valueOf(fragment.currentItem.n_mark).replace("'", "''")
                                        + "'") <= 0) {
                	System.out.println("--------------------1");
                	// The page's html goes to window.loadhtml.showHTML only when no readitem row
                	// exists for this n_mark. Backslashes are escaped before quotes so the added
                	// quote escapes are not doubled: a'b becomes a\'b, not a\\'b. The innerHTML
                	// expression is spliced in as script, so the page reads its own html when the
                	// call runs.
                	fragment.webView
                            .loadUrl("javascript:"+ "window.loadhtml" + ".showHTML('"
                                    + String.valueOf(fragment.currentItem.n_mark)
                                            .replace("\\", "\\\\").replace("'", "\\'")
                                    + "', "
                                    + "'<head>"
                                    + "'+document.getElementsByTagName('html')[0].innerHTML+'"
                                    + "</head>" + "',"
                                    + fragment.position + ");");

                }
                // These steps run for every real page that finishes while active, whether or not
                // the html was saved; postInvalidate queues a redraw.
                fragment.webView.postInvalidate();
                fragment.applyDayNightMode();
                fragment.resetState();
                // Clears the flag set by the data:back, branch once a real page has finished.
                if (fragment.htmlLoaded) {
                	fragment.htmlLoaded = false;
                }
            }
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links the fragment handles itself are consumed before any other check.
        if (fragment.shouldOpenInApp(url)) {
            return true;
        }
        if (url.endsWith(".jpg") || url.endsWith(".png")) {
        	fragment.showImageDialog(url,
            		fragment.pageTitle);
        } else {
            Intent intent;
            if (url.startsWith("file")) {
                url = url.replace("file://", ApiUrls.baseUrl);
            }
            if (url.endsWith(".mp3")) {
                intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "audio/mp3");
                fragment.startActivity(intent);
            } else if (url.endsWith(".mp4")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uri = Uri.parse(url);
                intent.setType("video/mp4");
                intent.setDataAndType(uri, "video/mp4");
                fragment.startActivity(intent);
            } else if (url.startsWith("http")) {
                intent = new Intent();
                intent.setAction(fragment.context
                        .getResources().getString(
                                R.string.activity_article_showwebinfo));
                intent.putExtra("url", url);
                fragment.startActivity(intent);
            } else {
                // Unmatched schemes return false, so the WebView loads them itself.
                return false;
            }
        }
        // Every handled branch returns true, which keeps the WebView from navigating.
        return true;
    }
}
