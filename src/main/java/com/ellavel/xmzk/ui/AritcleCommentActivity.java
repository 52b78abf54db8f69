/*
 * Lets the user write a comment on an article and sends it under a bound Weibo nickname or
 * anonymously. The text watcher keeps the remaining-count label current, and things() checks that
 * label before sending. Sending runs on a worker thread, and article_comment reports the outcome
 * to ArticleCommentHandler as a Message.
 */
package com.ellavel.xmzk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.TrustAllHttpClient;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AritcleCommentActivity extends Activity {
	/**
	 * Public so that helper classes holding this activity can read it.
	 */
	public int num = 280;
	public static final String TAG = "CommentActivity";
	public String mArticleId;
	public TextView mBtnSend, zishu_textView;
	public EditText mEditText;
	public View mLoad;
	public TextView mLoad_Text, vb_bind;

	/**
	 * Read from a boolean resource in onCreate. When true, a user with no bound account is sent to
	 * the share manager instead of posting.
	 */
	private boolean mCommentNeedBind = false;// 评论是否需要绑定

	/**
	 * Receives the Message built in article_comment: what=1 on success and what=2 on failure, with
	 * the server message in obj.
	 */
	public Handler mHandler = new ArticleCommentHandler(this);

	/**
	 * 计算汉字个数
	 * 
	 * */
	public static int getChineseNum(final String text) {
		final char[] ch_array = text.toCharArray();
		int ch_count = 0;
		for (int i = 0; i < ch_array.length; i++) {
			// 截成单字节后不相等的视为汉字
			if ((char) (byte) ch_array[i] != ch_array[i]) {
				ch_count++;
			}
		}
		return ch_count;
	}

	/**
	 * 计算字符数，汉字按两个计
	 * 
	 * */
	public static int getCharacterNum(final String text) {
		int numCount = 0;
		if (text == null || "".equals(text)) {
		} else {
			// Non-ASCII chars count twice. For example, "a中" has length 2 plus 1 counted char,
			// giving 3. Null or empty text gives 0.
			numCount = getChineseNum(text) + text.length();
		}
		return numCount;

	}

	/**
	 * Blocks until the POST returns, then always sends exactly one Message. A code of "1" gives
	 * what=1; any other code gives what=2 with the server's msg. Any exception, including a parse
	 * failure, gives what=2 with an empty message.
	 */
	public void article_comment(String id, String name, String content, Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "wzpl"));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("content", content));
		String msg = "";
		Message m = new Message();
		try {
			String json = TrustAllHttpClient.httpPost(ApiUrls.baseUrl + "/api_v2.php", params);
			JSONObject jsonObjectAll = new JSONObject(json);
			if (jsonObjectAll.getString("code").equals("1")) {
				msg = jsonObjectAll.getString("msg");
				m.what = 1;
			} else {
				msg = jsonObjectAll.getString("msg");
				m.what = 2;
			}
		} catch (Exception e) {
			msg = "";
			m.what = 2;
		}
		m.obj = msg;
		handler.sendMessage(m);
	}

	public void init() {
		mArticleId = getIntent().getStringExtra("id");
		mLoad = findViewById(R.id.loading);
		mLoad_Text = (TextView) findViewById(R.id.loading_text);
		// The loading view starts hidden and is shown only when a send begins.
		mLoad_Text.setText("正在发送...");
		mLoad.setVisibility(View.GONE);
		findViewById(R.id.title_back).setOnClickListener(new CommentCloseListener(this));
		initLayout();
	}

	public void initLayout() {
		mEditText = (EditText) findViewById(R.id.comment_article);
		mBtnSend = (TextView) findViewById(R.id.send_btn);
		zishu_textView = (TextView) findViewById(R.id.zishu_textView);
		reflash();

		mEditText.addTextChangedListener(new ArticleCommentTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
		mCommentNeedBind = getResources().getBoolean(R.bool.comment_need_bind);
		vb_bind = (TextView) findViewById(R.id.name_textView);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.come_up_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void reflash() {
		// Label priority is the Sina name first, then the QQ name, then "匿名".
		if (PerfHelper.getBooleanData("p_share_state_settingsina")) {
			vb_bind.setText(PerfHelper.getStringData("p_share_name_settingsina"));
		} else {
			if (PerfHelper.getBooleanData("p_share_state_settingqq")) {
				vb_bind.setText(PerfHelper.getStringData("p_share_name_settingqq"));
			} else {
				vb_bind.setText("匿名");
			}
		}
	}

	/**
	 * A field rather than a local, so a nickname found on one tap stays set for later taps.
	 */
	String nickname = "匿名网友";

	public void things(View v) {
		switch (v.getId()) {
			case R.id.comment_back :
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
				break;
			case R.id.send_btn :
				if (PerfHelper.getBooleanData("p_share_state_settingsina")) {
					nickname = PerfHelper.getStringData("p_share_name_settingsina");
				} else if (PerfHelper.getBooleanData("p_share_state_settingqq")) {
					nickname = PerfHelper.getStringData("p_share_name_settingqq");
				}

				String txt = mEditText.getText().toString();
				if (TextUtils.isEmpty(txt)) {
					Utils.showToast("评论不能为空");
				} else {

					// The counter label must hold an integer; a negative value means the text is
					// over the limit.
					if (Integer.parseInt(zishu_textView.getText().toString()) < 0) {
						Utils.showToast("字数不能超过140个，请编辑后再提交……");
					} else {
						// Hides the soft keyboard before sending, but only if the window's decor
						// view already exists.
						View view = getWindow().peekDecorView();// 使键盘消失
						if (view != null) {
							InputMethodManager ipm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							ipm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
						// The nickname still equals the default only when neither account is
						// bound.
						if ("匿名网友".equals(nickname)) {
							if (mCommentNeedBind) {
								Intent i = new Intent();
								i.setAction(getResources().getString(R.string.activity_st_share_manager));
								startActivity(i);
								Utils.showToast("请先绑定新浪或者腾讯微博，再进行评论");
							} else {
								mLoad.setVisibility(View.VISIBLE);
								new AnonymousCommentThread(this, txt).start();
							}
						} else {
							mLoad.setVisibility(View.VISIBLE);
							new CommentPostThread(this, txt).start();
						}
					}
				}
			default :
		}
	}

}
