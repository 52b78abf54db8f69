/*
 * Shares an article to the account named by "sname", using the "aid", "title", "picurl",
 * "shorturl" and "ispic" extras. findView normalizes the picture URL, prefills the text with the
 * short URL or asks WeiboPusher to shorten one, and shows the remaining count; initData then
 * recolors the counter and sets the title. Submitting checks the network, the length and the
 * binding, then calls shareLink for renren or shareComment for the other services, with handler
 * receiving the results. An unbound account opens the bind screen, and onResume refreshes the
 * bound name, so it is current on return.
 */
package com.ellavel.xmzk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.WeiboPusher;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class WeibofenxiangActivity extends BaseActivity {

	public String sname;// qq
	public String aid;
	public EditText comment_view;
	public TextView zishu_textView, vb_bind, load_TextView;
	public ColorStateList csl_h, csl_n;
	
	public String title;
	public String picurl;
	String mWordTip;
	public boolean mark = true;
	
	public TextView mShareTitle;
	public void myFinish(View v) {
		// Goes through onKeyDown, so it gets the same exit animation as the back key.
		onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
	public static String pushbind;
	private String zhuc_url = "http://weibo.cn/dpool/ttt/h5/reg.php?wm=4068&act=card";
	private TextView mCommitButton;
	public DatabaseHelper db;
	/**
	 * 加载
	 */
	public View load = null;
	public String mShorturl;
	public int num = 280;
	/**
	 * Falls back to "0" when the extra is missing.
	 */
	public String ispic = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share);
		db = DatabaseHelper.getInstance();
		Intent intent = this.getIntent();
		aid = intent.getStringExtra("aid");
		sname = intent.getStringExtra("sname");
		title = intent.getStringExtra("title");
		picurl = intent.getStringExtra("picurl");
		mShorturl = intent.getStringExtra("shorturl");
		csl_h = this.getResources().getColorStateList(R.color.share_texttoast_color);
		csl_n = this.getResources().getColorStateList(R.color.huises);
		ispic = intent.getStringExtra("ispic");
		if (ispic == null) {
			ispic = "0";
		}
		
		// findView must run first because initData and addListener use the views it assigns.
		findView();
		initData("");
		addListener();
	}

	@Override
	public void things(View v) {
		int vid = v.getId();
		if (vid == R.id.share_btn) {// 提交按钮
			if (!comment_view.getText().toString().trim().equals("")) {
				load_TextView.setText("正在发送...");
				load.setVisibility(View.VISIBLE);
				submitShare();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(comment_view.getWindowToken(), 0);
			} else {
				Utils.showToast("分享内容不能为空");
			}
		} else if (vid == R.id.title_back) {
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	/**
	 * 初始化界面
	 */
	public void initData(String picurl) {
		// 280 weighted units halve to 140 allowed chars: ten ASCII chars give 280 - 10 = 270,
		// which halves to 135.
		int wordLeft = num - getCharacterNum(comment_view.getText().toString());
		int leftInt = wordLeft / 2;
		// A count of zero only warns here; submitShare rejects the text only below zero.
		if (leftInt <= 0) {
			Utils.showToast("字数过多,请编辑后再分享……");
			zishu_textView.setTextColor(csl_h);
		} else {
			zishu_textView.setTextColor(csl_n);
		}
		// Any other service name leaves the layout's title.
		if (sname.equals("sina")) {
			mShareTitle.setText("分享到新浪微博");
		} else if (sname.equals("qq")) {
			mShareTitle.setText("分享到腾讯微博");
		} else if (sname.equals("163")) {
			mShareTitle.setText("分享到网易微博");
		} else if (sname.equals("sohu")) {
			mShareTitle.setText("分享到搜狐微博");
		} else if (sname.equals("kaixin")) {
			mShareTitle.setText("分享到开心网");
		} else if (sname.equals("renren")) {
			mShareTitle.setText("分享到人人");
		}
	}

	/**
	 * 检查图片地址并查找控件
	 */
	public void findView() {
		// The literal text "null" is treated as no picture, and so is an empty or missing value.
		if (picurl == null || "".equals(picurl) || "null".equals(picurl)) {
			this.picurl = null;
			findViewById(R.id.share_image).setVisibility(View.GONE);
		} else {
			// A relative path is prefixed with ApiUrls.baseUrl, so "/img/a.jpg" becomes baseUrl +
			// "/img/a.jpg".
			if (!picurl.startsWith("http")) {
				picurl = ApiUrls.baseUrl + picurl;
			}

		}
		mCommitButton = (TextView) findViewById(R.id.share_btn);
		mShareTitle = (TextView) findViewById(R.id.share_title);
		zishu_textView = (TextView) this.findViewById(R.id.share_textview);
		vb_bind = (TextView) this.findViewById(R.id.share_bind_text);
		load_TextView = (TextView) this.findViewById(R.id.loading_text);
		load = findViewById(R.id.loading);
		comment_view = (EditText) this.findViewById(R.id.share_conmment);

		if (mShorturl != null && !"".equals(mShorturl)) {
			comment_view.setText(mShorturl + "[分享自示例杂志Android客户端]");
			load.setVisibility(View.GONE);
		} else {
			try {
				load_TextView.setText("正在加载文章信息");
				load.setVisibility(View.VISIBLE);
				// handler is a field initialized when the object is constructed, so it is set here
				// even though it is declared further down.
				WeiboPusher.shortenUrl(aid, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 获取剩余字数
		int wordLeft = num - getCharacterNum(comment_view.getText().toString());
		int leftInt = wordLeft / 2;
		mWordTip = String.format(getResources().getString(R.string.share_text_tip), leftInt + "");
		zishu_textView.setText(mWordTip);
	}

	/**
	 * 点击事件
	 */
	public void addListener() {

		load.setOnClickListener(new EmptyShareClickListener(this));
		comment_view.addTextChangedListener(new ShareTextWatcher(this));
	}

	/**
	 * ShareResultHandler receives the results of both the URL shortening and the share calls.
	 */
	public Handler handler = new ShareResultHandler(this);

	private void submitShare() {

		// things() has already shown the loading view, so each early return hides it again.
		if (!Utils.isNetworkAvailable(this)) {
			Utils.showToast(R.string.network_error);
			load.setVisibility(View.GONE);
			return;
		}

		int wordLeft = num - getCharacterNum(comment_view.getText().toString());
		// 141 CJK chars give 282 units, so wordLeft = -2 and leftInt = -1, which is rejected;
		// division truncates toward zero, so a wordLeft of -1 yields 0.
		int leftInt = wordLeft / 2;
		if (leftInt < 0) {
			Utils.showToast("字数不能超过140个字，请编辑后再进行分享");
			load.setVisibility(View.GONE);
			return;
		}
		if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
			// peekDecorView returns null when there is no decor view yet, hence the check.
			View view = getWindow().peekDecorView();

			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			load.setVisibility(View.VISIBLE);
			if (sname.equals("renren")) {
				//人人微博链接直接显示标题,区分是否http
				if(mShorturl!=null&&mShorturl.indexOf("http://")<0){
					mShorturl = mShorturl.replace(title, "");
					mShorturl = mShorturl.trim();
				}
				try {
					WeiboPusher.shareLink(sname, comment_view.getText().toString(), picurl, mShorturl, title, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					WeiboPusher.shareComment(sname, comment_view.getText().toString(), picurl, ispic, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			load.setVisibility(View.GONE);
			Intent intent = new Intent();
			String url = "http://push.cms.example/wb/bind_v2.php?pid=" + FinalVariable.pid + "&cid=3&uid="
					+ PerfHelper.getStringData("p_user_setting");
			intent.putExtra("m_mainurl", url + "&sname=" + sname);
			intent.putExtra("sname", sname);

			intent.setAction(this.getResources().getString(R.string.activity_share_bind));
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
		}
	}

	@Override
	protected void onResume() {// 加载绑定
		// Runs on every resume, including the return from the bind screen, so the bound name shown
		// stays current.
		reflash();
		super.onResume();
	}

	/**
	 * 分享绑定名称刷新
	 */
	public void reflash() {
		// Both the state and the display name are stored per service, with the service name
		// appended to the key.
		if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
			vb_bind.setText(PerfHelper.getStringData("p_share_name_setting" + sname));
		} else {
			vb_bind.setText("未绑定");
		}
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

	/**
	 * 计算中英文字符个数
	 */
	public static int getCharacterNum(String s) {
		if (null == s || "".equals(s)) {
			return 0;
		}
		int chaLength = getChineseNum(s);
		return s.length() + chaLength;
	}

	/**
	 * 计算中文字数
	 * 
	 * @param s
	 * @return
	 */
	public static int getChineseNum(String s) {
		// A char is counted when its byte round trip changes it, which leaves U+0000 to U+007F and
		// U+FF80 to U+FFFF uncounted.
		char[] c = s.toCharArray();
		int num = 0;
		for (int i = 0; i < c.length; i++) {
			if (((char) ((byte) c[i])) != c[i]) {
				num++;
			}
		}
		return num;
	}
}
