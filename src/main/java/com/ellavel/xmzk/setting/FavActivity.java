/*
 * Loads the favourites layout, adds a FavSecondView to part_content, and closes with a slide
 * transition when either the back key or the title back button is pressed.
 */
package com.ellavel.xmzk.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.xmzk.R;

/**
 * Favourites screen that hosts the tabbed FavSecondView inside part_content.
 */
public class FavActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_st_fav);
		((RelativeLayout) findViewById(R.id.part_content)).addView(new FavSecondView(this, this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 点击返回
		// Back is handled here so finish can be followed by the custom exit transition; returning
		// true keeps the superclass from handling the key again.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.come_up_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void things(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			// The title back button reuses the back-key path; the null event is safe because the
			// KEYCODE_BACK branch never reads it.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		}
	}
}
