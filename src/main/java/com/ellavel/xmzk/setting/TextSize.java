/*
 * Lets the user pick one of three text sizes, saved in PerfHelper under p_text_setting as b, m or
 * s. Each choice highlights its own button, dims the other two, and sets the sample text to 19, 17
 * or 15 sp. onCreate restores the saved choice the same way.
 */
package com.ellavel.xmzk.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

public class TextSize extends Activity implements View.OnClickListener {
	ImageView bigButton, middleButton, smallButton;
	TextView contentText;
	@Override
	public void onClick(View v) {
		// Each branch sets all three button backgrounds, since nothing else clears the previous
		// highlight.
		if (v.getId() == R.id.big) {
			PerfHelper.setInfo("p_text_setting","b");
			bigButton.setBackgroundResource(R.drawable.big_h);
			smallButton.setBackgroundResource(R.drawable.small_n);
			middleButton.setBackgroundResource(R.drawable.middle_n);
			contentText.setTextSize(19);
		} else if (v.getId() == R.id.middle) {
			PerfHelper.setInfo("p_text_setting","m");
			middleButton.setBackgroundResource(R.drawable.middle_h);
			bigButton.setBackgroundResource(R.drawable.big_n);
			smallButton.setBackgroundResource(R.drawable.small_n);
			contentText.setTextSize(17);
		} else if (v.getId() == R.id.samll) {
			PerfHelper.setInfo("p_text_setting", "s");
			contentText.setTextSize(15);
			bigButton.setBackgroundResource(R.drawable.big_n);
			middleButton.setBackgroundResource(R.drawable.middle_n);
			smallButton.setBackgroundResource(R.drawable.small_h);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_st_textsize);
		bigButton = (ImageView) findViewById(R.id.big);
		middleButton = (ImageView) findViewById(R.id.middle);
		smallButton = (ImageView) findViewById(R.id.samll);
		bigButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		// Middle is highlighted by default, so the middle button looks selected even before any
		// choice has been saved.
		middleButton.setBackgroundResource(R.drawable.middle_h);
		smallButton.setOnClickListener(this);
		contentText = (TextView) findViewById(R.id.text);
		// Any value other than s, m or b, including null, runs no branch. The sample text then
		// keeps its layout size, and the default middle highlight stays.
		String textflag = PerfHelper.getStringData("p_text_setting");
		if ("s".equals(textflag)) {
			bigButton.setBackgroundResource(R.drawable.big_n);
			middleButton.setBackgroundResource(R.drawable.middle_n);
			smallButton.setBackgroundResource(R.drawable.small_h);
			contentText.setTextSize(15);
		} else if ("m".equals(textflag)) {
			bigButton.setBackgroundResource(R.drawable.big_n);
			smallButton.setBackgroundResource(R.drawable.small_n);
			middleButton.setBackgroundResource(R.drawable.middle_h);
			contentText.setTextSize(17);
		} else if ("b".equals(textflag)) {
			bigButton.setBackgroundResource(R.drawable.big_h);
			middleButton.setBackgroundResource(R.drawable.middle_n);
			smallButton.setBackgroundResource(R.drawable.small_n);
			contentText.setTextSize(19);
		}
	}

	/**
	 * Back closes the screen and consumes the key; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Click handler for the title bar: only the back id closes the screen, and any other id does
	 * nothing.
	 */
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
}
