/*
 * Every screen built on this registers a FinishReceiver in onCreate and unregisters it in
 * onDestroy. One ACTIVITY_FINSH broadcast therefore closes every open screen at once. Subclasses
 * must call super.onCreate and super.onDestroy to keep that pairing.
 */
package com.ellavel.baseui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ellavel.resource.Ids;

/**
 * Base of the app's screens: closes itself on the ACTIVITY_FINSH broadcast, and things(View) is
 * the layouts' android:onClick target.
 */
public abstract class BaseActivity extends FragmentActivity {

	// the value of the string activity_all_finish
	public static final String ACTIVITY_FINSH = "com.ellavel.xmzk.activity_all_finish";

	/**
	 * Kept so that onDestroy unregisters the same instance that onCreate registered.
	 */
	private FinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishReceiver = new FinishReceiver(this);
		registerReceiver(finishReceiver, new IntentFilter(ACTIVITY_FINSH));
	}

	@Override
	protected void onStart() {
		// Screens that set no content view add their fragment to part_content, so it is supplied
		// here, before the fragments get their views.
		if (((ViewGroup) findViewById(android.R.id.content)).getChildCount() == 0) {
			FrameLayout content = new FrameLayout(this);
			content.setId(Ids.part_content);
			setContentView(content);
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	/**
	 * Subclasses route clicks by view id, as ShowWebInfo does with its return button.
	 */
	public abstract void things(View v);
}
