/*
 * A hidden header row, added in the constructor, carries the pull label, and its top padding grows
 * with the drag. Touch events drive a small state machine from IDLE to PULL to RELEASE to
 * REFRESHING. A short pull, or onRefreshComplete, brings it back to IDLE. The listener is called
 * once, on release past the threshold. The list then stays REFRESHING and ignores further pulls
 * until onRefreshComplete.
 */
package com.ellavel.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.xmzk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list whose first row, pulled down past a threshold and released, starts a refresh.
 */
public class PullToRefreshListView extends ListView {
	static final int IDLE = 0;
	static final int PULL = 1;
	static final int RELEASE = 2;
	static final int REFRESHING = 3;

	private final LinearLayout headerLayout;
	private final TextView headerText;
	private ListRefreshListener refreshListener;
	/**
	 * Empty until the first completed refresh; after that, every label gets it as a second line.
	 */
	private String lastUpdate = "";
	int state = IDLE;
	/**
	 * -1 means the gesture did not start with the first row visible, so it cannot pull.
	 */
	private float startY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerLayout = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setVisibility(View.GONE);
		headerLayout.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Not selectable, so the header row can't be clicked or focused as an item.
		addHeaderView(headerLayout, null, false);
	}

	public void setOnRefreshListener(ListRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Hides the header again and notes the time of this refresh under the pull label.
	 */
	public void onRefreshComplete(String key) {
		// Formatted as month-day and hour:minute on a 24-hour clock, with Locale.CHINA fixing the
		// format.
		lastUpdate = getResources().getString(R.string.pull_to_refresh_update)
				+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
		setState(IDLE, 0);
	}

	private void setState(int newState, int pull) {
		state = newState;
		headerText.setVisibility(newState == IDLE ? View.GONE : View.VISIBLE);
		// Top padding equals the pull distance, so the header grows with the finger; 0 collapses
		// it.
		headerLayout.setPadding(0, pull, 0, 0);
		int label = newState == RELEASE ? R.string.pull_to_refresh_release_label
				: newState == REFRESHING ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_pull_label;
		// For example, a RELEASE after an earlier refresh shows the release label, a line break,
		// and then the update text.
		headerText.setText(getResources().getString(label) + (lastUpdate.length() > 0 ? "\n" + lastUpdate : ""));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state != REFRESHING && startY >= 0 && getFirstVisiblePosition() == 0) {
				// The header follows a third of the finger's way down.
				int pull = (int) ((ev.getY() - startY) / 3);
				// 60 dp in pixels: at density 2.0 the header must reach 120 px, which takes a 360
				// px drag, before release refreshes.
				int threshold = (int) (60 * getResources().getDisplayMetrics().density);
				if (pull > 0) {
					setState(pull >= threshold ? RELEASE : PULL, pull);
				} else if (state != IDLE) {
					setState(IDLE, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				// The padding drops to 0 while the refreshing label stays visible until
				// onRefreshComplete.
				setState(REFRESHING, 0);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				setState(IDLE, 0);
			}
			break;
		}
		// Always passes the event on, so ListView scrolling and clicks work alongside the header
		// states.
		return super.onTouchEvent(ev);
	}
}
