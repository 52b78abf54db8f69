/*
 * Shows a swipeable pager of articles passed in through the launching Intent and handles the
 * title-bar actions: like, favourite, share, comment, day/night toggle and back. initFragment
 * builds the pager and starts a background like-count request, then onPageSelected and onInitData
 * keep mCurrentItem and the buttons in step with the visible page. Like state and the day/night
 * mode live in PerfHelper preferences, so they are shared with every other screen. Read and
 * favourite state come from DatabaseHelper tables keyed by the article's n_mark.
 */
package com.ellavel.xmzk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.GestureOptionListener;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.baseview.OnOptionListener;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.data.DataRepository;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.view.Rotate3dAnimation;
import com.utils.PerfHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimArticleActivity extends BaseArticleActivity implements
		OnPageChangeListener, GestureOptionListener, OnOptionListener {

	AnimArticlePagerAdapter pagerAdapter;
	ImageDetailViewPager viewPager;

	List items;
	int currentPosition = 0;
	Fragment currentFragment = null;
	Fragment previousFragment = null;

	View favButton;
	View dateButton;// 夜间模式按钮
	/**
	 * Posted on the main handler four seconds after onCreate and removed in onDestroy, so it
	 * cannot fire after the activity is destroyed.
	 */
	AnimArticleAdRunnable adRunnable = new AnimArticleAdRunnable(this);

	/**
	 * Offsets are fractions of the view's own height, so -1 starts the view one full height above
	 * its final place. The 400 ms durations are set in initFragment.
	 */
	TranslateAnimation slideInFromTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
			0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
	TranslateAnimation slideOutToTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
			0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
	TranslateAnimation slideInFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
			0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
	TranslateAnimation slideOutToBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
			0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

	/**
	 * 执行旋转动画
	 * 
	 * @param view
	 */
	private void rotateView(View view, float fromDegree, float toDegree, float deepZ, int duration) {

		// Pivots the 3D rotation on the view's centre; both values are 0 until the view has been
		// laid out.
		final float centerY = (float) view.getHeight() / 2.0f;
		final float centerX = (float) view.getWidth() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegree, toDegree, centerX, centerY, deepZ, true);
		rotation.setDuration(250);
		rotation.setInterpolator(new AccelerateInterpolator());
		// FavAnimationListener receives the animated view, so whatever happens when the flip
		// finishes is handled there.
		rotation.setAnimationListener(new FavAnimationListener(this, view));
		view.startAnimation(rotation);

	}

	/**
	 * 获取点赞个数
	 * 
	 * @param url
	 * @param nid
	 */
	public void getZanCount(String url, String nid) {
		// Runs the count request on a new thread so the UI thread is not blocked while it waits.
		new Thread(new ArticleListLoader(this, nid, url)).start();
	}

	/**
	 * Returns the integer "count" field of the response. A body without "count" throws
	 * JSONException to the caller.
	 */
	public int parseZanCount(String json) throws JSONException {
		int count = 0;
		JSONObject jsonObjectAll = new JSONObject(json);
		if (jsonObjectAll.has("code")) {
			int code = jsonObjectAll.getInt("code");
			if (code == 0) {
				count = jsonObjectAll.getInt("count");
			}
		}
		count = jsonObjectAll.getInt("count");
		return count;
	}

	/**
	 * 点赞
	 * 
	 * @param url
	 * @param nid
	 */
	public void setZan(String url, String nid) {
		new Thread(new ArticleZanLoader(this, nid, url)).start();
	}

	/**
	 * Stores the like flag under the key "zan" + nid: false when the response code is 0, true for
	 * any other code. A body with no "code" leaves the flag untouched. The return value is always
	 * 1.
	 */
	public int setZanList(String json) throws JSONException {
		int count = 0;
		JSONObject jsonObjectAll = new JSONObject(json);
		if (jsonObjectAll.has("code")) {
			int code = jsonObjectAll.getInt("code");
			if (code == 0) {
				PerfHelper.setInfo("zan" + mCurrentItem.nid, false);// 布尔值存储到首选项
			} else {
				PerfHelper.setInfo("zan" + mCurrentItem.nid, true);
			}
		}
		count = 1;
		return count;
	}

	@Override
	public void finish() {
		// An empty stored setting sends the user to InitAcitvity. Otherwise MainActivity is
		// started only when this activity is the task root, so closing the article never leaves an
		// empty task.
		String p_user_setting = PerfHelper.getStringData("p_user_setting");
		if (p_user_setting.equals("")) {
			startActivity(new Intent(this, InitAcitvity.class));
		} else {
			if (isTaskRoot()) {
				startActivity(new Intent(this, MainActivity.class));
			}
		}

		super.finish();
	}

	public void initFragment() {

		slideInFromTop.setDuration(400);
		slideOutToTop.setDuration(400);
		slideInFromBottom.setDuration(400);
		slideOutToBottom.setDuration(400);

		// Position and list come from the launching Intent. The list is also published in
		// ShareApplication.cachedList for other screens to use.
		currentPosition = getIntent().getIntExtra("position", 0);
		items = (List) getIntent().getSerializableExtra("items");
		ShareApplication.cachedList = items;
		// The current item is taken before the ad entry is removed, so it is read at the original
		// index.
		mCurrentItem = (Listitem) items.get(currentPosition);

		Listitem ad = new Listitem();
		ad.isad = "true";
		// When removing the ad entry changes the list, a non-zero index moves back by one to match
		// the shorter list. For example, position 3 becomes 2, while position 0 stays 0.
		if (items.remove(ad)) {
			if (currentPosition != 0) {
				currentPosition = currentPosition - 1;
			}
		}

		viewPager = (ImageDetailViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new AnimArticlePagerAdapter(this, getSupportFragmentManager(), items.size());

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPosition);
		// Keeps one page on each side alive, so neighbouring pages and their tagged views stay in
		// the hierarchy.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnViewListener(this);

		favButton = findViewById(R.id.title_fav);
		dateButton = findViewById(R.id.title_date);

		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			dateButton.setBackgroundResource(R.drawable.article_night_btn);
		} else {
			dateButton.setBackgroundResource(R.drawable.article_day_btn);
		}

		findViewById(R.id.title_back).setOnClickListener(new AnimArticleBackListener(this));
		try {
			// Both catch blocks only log, so a missing URL resource or a failure while starting
			// the request leaves the screen usable.
			getZanCount(getResources().getString(R.string.article_zan_count_url), mCurrentItem.nid);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anim_article);
		initFragment();
		Utils.mainHandler.postDelayed(adRunnable, 4 * 1000);
	}

	@Override
	protected void onDestroy() {
		Utils.mainHandler.removeCallbacks(adRunnable);
		super.onDestroy();
	}

	@Override
	public void onDoubleTap() {

	}

	@Override
	public void onInitData(Listitem item) {
		this.mCurrentItem = item;

		// Favourite state is a row count in the listitemfa table matching the item's n_mark; any
		// match shows the filled drawable.
		if (DatabaseHelper.getInstance().getCount("listitemfa", "n_mark='" + mCurrentItem.n_mark + "'") > 0) {
			favButton.setBackgroundResource(R.drawable.faved_btn);
		} else {
			favButton.setBackgroundResource(R.drawable.fav_btn);
		}
	}

	@Override
	public void onLongPress() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Must be called right after finish() so the exit uses push_down_out and no enter
			// animation.
			overridePendingTransition(0, R.anim.push_down_out);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLeftOption(boolean next) {

	}

	@Override
	public void onRightOption(boolean next) {

	}

	@Override
	public void onSingleTapConfirmed() {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int cpostion) {

		currentPosition = cpostion;
		// Keeps mCurrentItem aligned with the visible page, because like, share and comment all
		// act on it.
		mCurrentItem = (Listitem) items.get(currentPosition);

		// Only articles that already have a readitem row are marked as read; nothing is inserted
		// for new ones.
		if (DatabaseHelper.getInstance().getCount("readitem", "n_mark='" + mCurrentItem.n_mark + "'") > 0) {
			DataRepository.updateField("readitem", mCurrentItem.n_mark, "read", "true");
		}

		// Page views are found by tags built from the position, e.g. page 2 uses "2_wb" and
		// "2_load".
		WebView content = (WebView) viewPager.findViewWithTag(currentPosition + "_wb");
		TextView load = (TextView) viewPager.findViewWithTag(currentPosition + "_load");

		// Re-applies the stored mode to the newly shown page through the page's
		// nightMode()/dayMode() scripts. Any stored value other than "night" is rewritten as
		// "day".
		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			content.setBackgroundColor(getResources().getColor(android.R.color.black));
			load.setTextColor(getResources().getColor(android.R.color.white));
			content.loadUrl("javascript:nightMode()");
			PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
		} else {
			PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
			content.setBackgroundColor(getResources().getColor(android.R.color.white));
			load.setTextColor(getResources().getColor(android.R.color.black));
			content.loadUrl("javascript:dayMode()");
		}

	}

	int zanRank = 0;

	public void onThings(int id) {

	}

	@Override
	public void things(View v) {

		switch (v.getId()) {
			case R.id.title_zhan :
				// The flag is written as true before the request result arrives, so a second tap
				// shows the already-liked toast even while the post is still running.
				if (!PerfHelper.getBooleanData("zan" + mCurrentItem.nid)) {
					try {
						setZan(getResources().getString(R.string.article_zan_post_url), mCurrentItem.nid);
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The rank shown is zanRank + 1.
					Utils.showToast("您是第" + (zanRank + 1) + "个赞过该文章的人");
					PerfHelper.setInfo("zan" + mCurrentItem.nid, true);
					rotateView(v, 0, -90, 145, 500);
				} else {
					Utils.showToast("可惜，您赞过一次啦");
				}

				break;

			case R.id.title_back :
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
				break;
			case R.id.title_share : {
				if (!Utils.isNetworkAvailable(this)) {
					Utils.showToast(R.string.network_error);
					break;
				}
				DatabaseHelper dbHelper = DatabaseHelper.getInstance();
				// 已读文章从数据库取分享短链接和图片
				if (dbHelper.getCount("readitem", "n_mark='" + mCurrentItem.n_mark + "'") > 0) {
					String[] args = {mCurrentItem.n_mark};
					shorturl = dbHelper.getValue("readitem", "shorturl", "n_mark=?", args);
					picurl = dbHelper.getValue("readitem", "share_image", "n_mark=?", args);
				}
				new AlertDialog.Builder(this).setTitle("分享方式")
						.setItems(getResources().getStringArray(R.array.article_list_name), new ShareMenuListener(this))
						.setNegativeButton("取消", null).show();
				break;
			}
			case R.id.title_fav :
				rotateView(v, 0, -90, 145, 500);
				break;
			case R.id.title_comment : {
				Intent intent = new Intent();
				intent.putExtra("id", mCurrentItem.nid);
				// The comment screen is opened by an action string from resources and receives the
				// article id as the "id" extra.
				intent.setAction(getResources().getString(R.string.activity_article_comment_list));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
				break;
			}
			case R.id.title_date :
				WebView content = (WebView) viewPager.findViewWithTag(currentPosition + "_wb");
				TextView load = (TextView) viewPager.findViewWithTag(currentPosition + "_load");
				// Toggles the stored mode and updates the button, the page background, the loading
				// text colour and the page script together, so the current page and later pages
				// agree.
				if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
					PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
					dateButton.setBackgroundResource(R.drawable.article_day_btn);
					content.setBackgroundColor(getResources().getColor(android.R.color.white));
					load.setTextColor(getResources().getColor(android.R.color.black));
					content.loadUrl("javascript:dayMode()");
				} else {
					content.setBackgroundColor(getResources().getColor(android.R.color.black));
					load.setTextColor(getResources().getColor(android.R.color.white));
					content.loadUrl("javascript:nightMode()");

					PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");

					dateButton.setBackgroundResource(R.drawable.article_night_btn);
				}

				break;
			default :
				break;
		}
	}
}
