/*
 * Shows the stored user id, a fixed 1.0.0 label, a support address and the app version name. Back
 * closes the screen with a slide transition. showTime toasts the saved alarm time along with the
 * same id and label.
 */
package com.ellavel.xmzk.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

public class Version extends Activity {
	TextView codeView;
	TextView uidView;
	TextView aidView;
	TextView emailView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_st_version);
		
		uidView = (TextView) findViewById(R.id.version_uid);
		uidView.setText("UID: "
				+ PerfHelper.getStringData("p_user_setting"));

		aidView = (TextView) findViewById(R.id.version_aid);
		aidView.setText("A M: " + "1.0.0");

		emailView = (TextView) findViewById(R.id.version_email);
		emailView.setText("support@app.example");
		codeView = (TextView) findViewById(R.id.version_code);
		codeView.setText("版本号: "
				+ ShareApplication.getVersionName());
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

	public void showTime(View v) {
		String timestr = PerfHelper.getStringData("p_alarm_time_setting");
		if (timestr != null && !"".equals(timestr)) {
			// Expects a date and a time separated by a space and keeps the first five characters
			// of the time, so "X 08:30:00" gives "08:30".
			timestr = timestr.split(" ")[1].substring(0, 5);
			Utils.showToast("提醒时间：" + timestr + "\n" + "UID: "
					+ PerfHelper.getStringData("p_user_setting") + "\n"
					+ "A M: " + "1.0.0");
		}
	}

	
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Goes through onKeyDown so the title back button gets the same finish and transition
			// as the Back key; the null event is never read on that path.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		default:
			break;
		}
	}
}
