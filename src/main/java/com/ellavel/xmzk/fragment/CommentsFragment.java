/*
 * Shows the comments of one article as a paged list. loadList posts to the comment-list action for
 * articleId and passes the body to parseData, which maps each entry's name, content and adddate
 * onto Items. bindItemView then renders those rows with alternating backgrounds. The article id is
 * given through newInstance, which also clears autoLoad, and it is saved in and restored from the
 * instance state so it survives recreation. Each time content is shown, the loaded result goes
 * first to dataCallback, so that callback must be assigned beforehand.
 */
package com.ellavel.xmzk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.TrustAllHttpClient;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Items;
import com.ellavel.json.JsonFailure;
import com.ellavel.xmzk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsFragment extends LoadMoreListFragment {
	/**
	 * Builds the fragment through setArticleId, so the id is in place and autoLoad is already
	 * cleared before the fragment is attached.
	 */
	public static CommentsFragment newInstance(String article_id) {
		CommentsFragment cf = new CommentsFragment();
		cf.setArticleId(article_id);
		return cf;
	}

	public String articleId;

	/**
	 * Called from showContent on every display of content; nothing in this class assigns it, so
	 * the host sets it.
	 */
	public DataCallback dataCallback;

	@Override
	public View createItemView(View v, Entity o, int i) {
		return bindItemView(v, (Items) o, i);
	};

	/**
	 * Reuses the passed row when there is one, otherwise inflates a comment row. No holder is
	 * kept, so the three text views are looked up on every bind.
	 */
	public View bindItemView(View v, final Items item, int pos) {
		if (v == null) {
			LayoutInflater vf = LayoutInflater.from(getActivity());
			// 子布局
			v = vf.inflate(R.layout.listitem_comment, null);
		}

		TextView titleView = (TextView) v
				.findViewById(R.id.article_comment_title);
		TextView desView = (TextView) v
				.findViewById(R.id.article_comment_des);
		TextView adderView = (TextView) v
                .findViewById(R.id.article_comment_time);

		String txtDes = item.des;
		// A missing description and the literal text "null" both display as empty text.
		if (txtDes == null || "null".equals(txtDes)) {
			txtDes = "";
		}
         // Even positions get the lighter shade and odd positions the darker one, so rows 0 and 2
         // match and row 1 differs.
         if (pos % 2 == 0) {
             v.setBackgroundColor(Color.parseColor("#f3f3f3"));
         } else {
             v.setBackgroundColor(Color.parseColor("#ebebeb"));
         }
		desView.setText(txtDes);
		titleView.setText(item.title);
		adderView.setText(item.u_date);
		return v;
	}

    @Override
    public Data loadPage(String id, int type, int page, String cacheKey) {
        return null;
    }


    @Override
	public boolean onItemSelected(Entity o, int position) {
		return handleCommentClick((Items) o, position);
	}
	public boolean handleCommentClick(Items item, int i) {
		return true;
	}

    @Override
    public Data parseData(String response) throws JSONException {
        Data d = new Data();
        JSONObject json = new JSONObject(response);
        // A "code" of 0 marks a failed response, and its "msg" is thrown as JsonFailure. A missing
        // code or any other value carries on.
        if (json.has("code") && json.getInt("code") == 0) {
            throw new JsonFailure(json.getString("msg"));
        }
        // "list" is required, while a missing "count" leaves an empty string. The count travels in
        // the date field of Data.
        JSONArray list = json.getJSONArray("list");
        String count = "";
        if (json.has("count")) {
            count = json.getString("count");
        }
        List items = new ArrayList();
        for (int i = 0, size = list.length(); i < size; i++) {
            JSONObject itemObj = list.getJSONObject(i);
            Items item = new Items();
            // Every entry needs name, content and adddate; if any is absent, getString throws and
            // the whole page fails to parse.
            item.title = itemObj.getString("name");
            item.des = itemObj.getString("content");
            item.u_date = itemObj.getString("adddate");
            items.add(item);
        }
        d.list = items;
        d.date = count;
        return d;
    }
    @Override
    public Data loadList(String classid, String url, int offset,
                         int range, boolean isFirst, String cache)
                                 throws JSONException {
        List<NameValuePair> npm = new ArrayList<NameValuePair>();

        // The offset sent is the page index times the page size, so offset 2 with range 20 asks
        // for entries from 40 onward. All arguments go in the query string and the posted body is
        // empty.
        String ret = TrustAllHttpClient.httpPost(ApiUrls.baseUrl + "/api_v2.php?action=commentlist&id=" + articleId + "&offset="+ (offset * range) +"&count=" + range, npm);
        return parseData(ret);
    };

	public void setArticleId(String articleId) {
		this.articleId = articleId;
		this.autoLoad = false;
	}

    @Override
    public void showContent() {
        this.dataCallback.onDataReceived(result);
        super.showContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Restores the saved id only when none is set yet, so an id given through newInstance
        // takes precedence.
        if (articleId == null && savedInstanceState != null
                && savedInstanceState.containsKey("article_id")) {
            this.articleId = savedInstanceState.getString("article_id");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same "article_id" key that onCreateView reads back.
        outState.putString("article_id", articleId);
        super.onSaveInstanceState(outState);
    }

}
