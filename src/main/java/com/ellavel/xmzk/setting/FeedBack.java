/*
 * Collects a feedback text and an email address, shows a remaining-length counter, and sends both
 * through ClientInfo.sendFeedback with this activity's handler. onCreate binds the views, sets the
 * counter from the current text, then attaches FeedBackTextWatcher to the text field. The title
 * send button checks the counter before send runs its own checks, and back exits with a slide
 * transition.
 */
package com.ellavel.xmzk.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavel.dao.ClientInfo;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;
import com.utils.RegularUtils;

public class FeedBack extends Activity {

	/**
	 * Length budget in weighted units where each char above 0x7F counts twice; the counter shows
	 * half of what is left.
	 */
	public int			num			= 280;
	public EditText		info;
	public EditText		email;
	public TextView		zishu_textView;
	/**
	 * When true an email is required; when false it may be empty but must be valid if typed.
	 */
	public boolean		isEmailNotNull	= false;
	public Handler		handler		= new FeedBackHandler(this);

	public void onfindview() {

	}

	/**
	 * Weighted length is the char count plus one for each char above 0x7F; e.g. "ab中" gives 3 + 1
	 * = 4, and null or empty gives 0.
	 */
	public static int getCharacterNum(String content) {
		if (content == null || "".equals(content))
			return 0;
		else
			return content.length() + getChineseNum(content);
	}

	public static int getChineseNum(String s) {
		char[] ch = s.toCharArray();// 转为char数组
		int count = 0;
		for (int i = 0; i < ch.length; i++) {
			// The byte cast keeps the low 8 bits as a signed value and widening back sign-extends,
			// so any char above 0x7F changes; 'a' (0x61) survives, 'é' (0xE9) becomes 0xFFE9 and
			// counts.
			if ((char) (byte) (ch[i]) != ch[i])// 汉字的个数
				count++;
		}
		return count;
	}

	public void addListener() {
		info.addTextChangedListener(new FeedBackTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_st_feedback);
		info = (EditText) findViewById(R.id.suggest_info);
		email = (EditText) findViewById(R.id.qq_info);
		zishu_textView = (TextView) findViewById(R.id.zishu_textView);
		// For an empty field this is 280 units, shown as 140; integer division drops a half, so 3
		// units left shows 1.
		int tempCount = num - getCharacterNum(info.getText().toString());
		zishu_textView.setText(tempCount / 2 + "");
		onfindview();
		addListener();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 点击返回
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.come_up_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void send() {
		// An empty text stops here, before anything is stored or sent.
		if (info.getText() == null || info.getText().length() <= 0) {
			Utils.showToast("请输入您的反馈意见");
			return;
		}
		// The text is stored through PerfHelper under "suggest" before the length check, so even a
		// text over 1000 chars is kept.
		PerfHelper.setInfo("suggest", info.getText().toString());
		// This limit counts raw chars, apart from the weighted counter that things checks.
		if (info.getText().length() > 1000) {
			Utils.showToast(R.string.too_long_tip);
			return;
		} else {
			String account = email.getText().toString();
			// With an optional email, an empty field passes and only a non-empty address that
			// fails RegularUtils.getEmail is rejected.
			if (!isEmailNotNull) {
				if (account != null && !"".equals(account) && !RegularUtils.getEmail(account)) {
					Utils.showToast("请输入正确邮箱地址");
					return;
				}
			} else {
				if (account == null || "".equals(account) || !RegularUtils.getEmail(account)) {
					Utils.showToast("请输入正确邮箱地址");
					return;
				}
			}
			// The progress dialog is shown before sendFeedback is called with the account, the
			// text and the handler.
			Utils.showProcessDialog(this, "正在发送...");
			ClientInfo.sendFeedback(account, info.getText().toString(), handler);
		}

	}

	public void things(View view) {
		switch (view.getId()) {
		case R.id.title_send:
			// The counter text is parsed back; a negative count is refused before send runs its
			// own checks.
			int count = Integer.parseInt(zishu_textView.getText().toString());

			if (count < 0) {
				Utils.showToast("反馈失败，请检查");
			} else {
				send();
			}
			break;
		case R.id.title_back:
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		}
	}

}
