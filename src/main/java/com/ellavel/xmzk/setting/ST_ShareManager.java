/*
 * Lists the social accounts from a string array as rows with an icon, a title, the bound user name
 * and a bind button, skipping wx. The list is rebuilt on every resume. Bound state, names and
 * avatar URLs are read from PerfHelper keys suffixed with the account key. A button click either
 * unbinds through WeiboPusher, with ShareManagerHandler rebuilding the list on success, or opens a
 * bind screen with a URL carrying pid, uid and the account name.
 */
package com.ellavel.xmzk.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.data.WeiboPusher;
import com.ellavel.xmzk.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class ST_ShareManager extends Activity {
	LinearLayout itemContainer;
	/**
	 * Passed to WeiboPusher.unbindWeibo so the unbind result reaches ShareManagerHandler, which
	 * calls init again.
	 */
	Handler messageHandler = new ShareManagerHandler(this);

	public void init() {
		// Cleared first because init runs from onCreate, onResume and the handler; without this,
		// rows would pile up on every call.
		itemContainer.removeAllViews();
		View view;
		String[] shares = getResources().getStringArray(
				R.array.article_wb_list_name_sa);
		// all ends as the number of rows shown; for example, [sina, qq, wx] gives 2.
		int all = shares.length;
		// "wx" entries are not listed in this screen
		for (int i = 0; i < shares.length; i++) {
			if (shares[i].equals("wx")) {
				all--;
			}
		}
		ImageView icon;
		TextView title;
		TextView name;
		TextView btn;
		for (int i = 0; i < shares.length; i++) {
			final String key = shares[i];
			if (key.equals("wx")) {
				continue;
			}
			view = LayoutInflater.from(this).inflate(
					R.layout.listitem_share, null);
			icon = (ImageView) view.findViewById(R.id.manager_icon);
			title = (TextView) view.findViewById(R.id.manager_title);
			name = (TextView) view.findViewById(R.id.manager_name);
			btn = (TextView) view.findViewById(R.id.manager_btn);
			itemContainer.addView(view);
			// Each earlier row added itself and a separator, so the last of all rows makes 2 * all - 1.
			if (itemContainer.getChildCount() != 2 * all - 1) {
				View v = new View(this);
				v.setBackgroundColor(Color.GRAY);
				v.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 2));
				itemContainer.addView(v);
			}
			// The tag carries the account key to things(), which uses it for both the stored state
			// lookup and the bind or unbind call.
			btn.setTag(key);
			if ("sina".equals(key)) {
				title.setText("新浪微博");
				icon.setImageResource(R.drawable.icon_sina);
			} else if ("qq".equals(key)) {
				title.setText("腾讯微博");
				icon.setImageResource(R.drawable.icon_qq);
			} else if ("renren".equals(key)) {
				title.setText("人人网");
			} else if ("kaixin".equals(key)) {
				title.setText("开心网");
			}
			// A bound account shows its saved name and loads its saved avatar URL with /120
			// appended.
			if (PerfHelper.getBooleanData("p_share_state_setting" + key)) {
				btn.setBackgroundResource(R.drawable.bind_binded);
				name.setText(PerfHelper.getStringData("p_share_name_setting"
						+ key));
				ShareApplication.imageLoader.loadImage(PerfHelper
						.getStringData("p_share_user_image_setting" + key)
						+ "/120", icon);
			} else {
				name.setText("");
				btn.setBackgroundResource(R.drawable.bind_bind);
			}
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.activity_share_manager);
		itemContainer = (LinearLayout) findViewById(R.id.manager_content);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		init();
		super.onResume();
	}
	
	/**
	 * Click handler for the title back button and every bind button. The button's tag picks the
	 * account, and the account's stored state decides whether to unbind or open binding.
	 */
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			if (PerfHelper.getBooleanData("p_share_state_setting"
					+ v.getTag())) {
				WeiboPusher.unbindWeibo(v.getTag().toString(),
						messageHandler);
			} else {
				// An unbound account opens the bind screen, which gets the full URL with sname
				// appended and also the bare account key.
				String shareurl = "http://push.cms.example/wb/bind_v2.php?pid="
						+ FinalVariable.pid + "&cid=3&uid="
						+ PerfHelper.getStringData("p_user_setting");
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", shareurl + "&sname="
						+ v.getTag().toString());
				intent.putExtra("sname", v.getTag().toString());
				intent.setAction(getResources().getString(
						R.string.activity_share_bind));
				startActivity(intent);
			}
			break;
		}
	}

	
}
