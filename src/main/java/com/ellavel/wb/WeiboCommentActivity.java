/*
 * Composes a comment on, or a forward of, the microblog whose id arrives as "sid", for the account
 * type in "sname". onCreate finds the views, reads the extras and attaches listeners; things
 * checks the counter and text, then calls WeiboApi.comment and/or WeiboApi.forward with the shared
 * handler, or opens the binding screen when the account is not yet bound.
 */
package com.ellavel.wb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class WeiboCommentActivity extends BaseActivity {

	TextView zishu_textView;
	CheckBox checkBox;
	EditText editText;
	private TextView mark_textView;
	int num = 280;
	Handler handler = new WeiboCommentHandler(this);
	String bindUrl = "http://push.news-cms.example/wb/bind_v2.php";
	/**
	 * 微博id
	 */
	private String sid;
	/**
	 * 微博类型
	 */
	String sname;
	/**
	 * 评论还是转发0-转发，1-评论
	 */
	int type;
	private ImageView fhImageview; // 返回按钮
	private TextView titleimage; // 标题
	View loading;

	/**
	 * 获取指定字符串长度，1个汉字长度为2
	 * 
	 * @param s
	 * @return
	 */
	public static int getCharacterNum(final String s) {
		if (null == s || "".equals(s)) {
			return 0;
		}
		// Each char getChineseNum counts is counted twice: "ab中" gives length 3 plus 1, so 4; null
		// or empty yields 0.
		return (s.length() + getChineseNum(s));
	}

	/** 获取字符串中中文字符的个数 **/
	public static int getChineseNum(final String s) {
		int num = 0;
		final char[] myChar = s.toCharArray();
		for (int i = 0; i < myChar.length; i++) {
			// Narrowing to byte and widening back leaves only 0-127 and 0xFF80-0xFFFF unchanged,
			// so any other char, such as a CJK ideograph, is counted; 'a' survives the round trip,
			// '中' does not.
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
		}
		return num;
	}

	public void addListener() {
		loading.setOnClickListener(new WeiboCommentClickListener(this));
		editText.addTextChangedListener(new CharCountWatcher(this));
	}

	public void findView() {
		checkBox = (CheckBox) findViewById(WeiboIds.wb_checkbox);
		editText = (EditText) findViewById(WeiboIds.wb_pinglun_conmment);
		zishu_textView = (TextView) findViewById(WeiboIds.wb_pinglun_zishu);
		// 获取标题
		titleimage = (TextView) findViewById(WeiboIds.title_title);
		String title = getIntent().getStringExtra("title");
		if (title != null && !"".equals(title)) {
			titleimage.setText(title);
		}

		mark_textView = (TextView) findViewById(WeiboIds.wb_pinglun_marktext);
		String mark = getIntent().getStringExtra("info");
		if (mark != null && !"".equals(mark)) {
			mark_textView.setText(mark);
		}

		loading = findViewById(WeiboIds.loading);
		loading.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It still precedes setContentView, which the platform requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(WeiboLayouts.activity_pinglun);
		findView();
		sid = getIntent().getStringExtra("sid");
		sname = getIntent().getStringExtra("sname");
		// Without a "type" extra the screen comments (1); 0 forwards.
		type = getIntent().getIntExtra("type", 1);
		addListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 按钮点击处理
	 */

	@Override
	public void things(View v) {
		if (v.getId() == WeiboIds.title_forword) {
			// The counter text must parse as an int or parseInt throws; a negative value blocks
			// sending with the over-length toast.
			if (Integer.parseInt(zishu_textView.getText().toString()) < 0) {
				Utils.showToast("字数不能超过140个，请编辑后再提交……");
			} else {
				// Binding state is read per account type, from a preference keyed by the prefix
				// plus sname.
				if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
					String conment = editText.getText().toString();
					// Empty text is refused whenever a comment will be posted: always for type 1,
					// and for type 0 only with the box checked; a plain forward may be empty.
					if ((type == 1 || (type == 0 && checkBox.isChecked()))
							&& "".equals(conment)) {
						Utils.showToast(WeiboStrings.not_null_tip);
					} else {
						loading.setVisibility(View.VISIBLE);
						// Both calls can fire: type 1 checked comments and forwards, type 0
						// unchecked only forwards, type 0 checked does both.
						if ((type == 1 || checkBox.isChecked())) {
							WeiboApi.comment(sname, conment, sid, handler);
						}
						if ((type == 0 || checkBox.isChecked())) {
							WeiboApi.forward(sname, conment, sid, handler);
						}

					}
				} else {
					Utils.showToast("微博未绑定");
					// The bind page's address carries pid, cid 3, the stored user id and, below,
					// sname.
					String mainURL = bindUrl + "?pid=" + FinalVariable.pid + "&cid=" + 3
							+ "&uid="
							+ PerfHelper.getStringData("p_user_setting");
					Intent intent = new Intent();
					intent.putExtra("m_mainurl", mainURL + "&sname=" + sname);
					intent.putExtra("sname", sname);
					intent.setAction(getResources().getString(
							WeiboStrings.activity_share_bind));
					startActivity(intent);
				}
			}
		} else if (v.getId() == WeiboIds.title_back) {
			finish();
		}
	}

}
