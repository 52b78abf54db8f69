/*
 * Hosts the comment list for one article. The article id and comment count arrive as intent
 * extras; the count is shown in the header, and a CommentsFragment for the id is added to
 * R.id.content. The fragment reports back through mOnReflashTotal. The back button and the
 * hardware back key both finish with a slide animation.
 */
package com.ellavel.xmzk.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.CommentsFragment;
import com.ellavel.xmzk.fragment.DataCallback;

public class ArticleCommentsActivity extends BaseActivity {
	public TextView how_text;
	public ImageView comment_view;
	public FragmentManager fragmentManager = null;
	String mId;
	public void onClick(View v) {
		if (R.id.comment_back == v.getId()) {
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mId=getIntent().getStringExtra("id");
		setContentView(R.layout.article_comments);
		comment_view = (ImageView) findViewById(R.id.article_comment_img);
		how_text = (TextView) findViewById(R.id.how_comments);
		String comment = getIntent().getStringExtra("count");
		// A missing "count" extra is concatenated as the text "null".
		how_text.setText(comment + "条");
		comment_view.setOnClickListener(new ArticleCommentsClickListener(this));
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		CommentsFragment commentsFragment=CommentsFragment.newInstance(mId);
		commentsFragment.emptyTextRes = R.string.comment_list_no;
		commentsFragment.dataCallback = mOnReflashTotal;
		transaction.add(R.id.content, commentsFragment);
		transaction.commit();
	}
	
	/**
	 * The field initialiser runs before onCreate, so the callback already exists when it is handed
	 * to the fragment.
	 */
	public DataCallback mOnReflashTotal = new CommentCountCallback(this);
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.come_up_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void things(View v) {
	}
}
