/*
 * Shows the articles passed in the launching Intent as a swipeable pager and keeps the title-bar
 * buttons (favourite, zan, share, comment, day/night) in step with whichever page is selected.
 * initFragment must run after setContentView because it looks up views; it reads the "position"
 * and "items" extras, drops an ad entry and builds the pager. onPageSelected moves position and
 * mCurrentItem, which things() then uses for every title-bar action. Day/night state lives in
 * PerfHelper under P_DATE_MODE and is applied to the current page's WebView and loading TextView,
 * found by the tags "<position>_wb" and "<position>_load". Zan count and zan posting each run on a
 * new background thread.
 */
package com.ellavel.xmzk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.TextView;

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

public class GuanlianArticleActivity extends BaseArticleActivity implements ViewPager.OnPageChangeListener, GestureOptionListener, OnOptionListener {

	ImageDetailViewPager viewPager;// 图片浏览组件
	/**
	 * Index of the shown page. It starts from the "position" extra, drops by one when an ad entry
	 * is removed, and is later updated by onPageSelected.
	 */
	int position=0;
	Fragment primaryFragment = null;
	Fragment secondaryFragment = null;
	View dateButton;
	View favButton;
	GuanlianArticlePagerAdapter pagerAdapter;
	List articleItems;				//列表数据
	/**
	 * Static, so it points at the same list object as articleItems and stays set after this
	 * activity finishes.
	 */
	public static List guanlianitems;
	GuanlianAdRunnable adRunnable = new GuanlianAdRunnable(this);
    @Override
	public void onInitData(Listitem listitem) {
		mCurrentItem=listitem;
		DatabaseHelper dbh=DatabaseHelper.getInstance();
		if(dbh.getCount("listitemfa", nMarkWhere(mCurrentItem.n_mark))>0){
			favButton.setBackgroundResource(R.drawable.faved_btn);
		}else{
			favButton.setBackgroundResource(R.drawable.fav_btn);
		}
	}

	/**
	 * sqlEscapeString quotes the mark and doubles inner quotes, so O'Neil becomes
	 * n_mark='O''Neil'. String.valueOf turns a null mark into the text "null" instead of throwing.
	 */
	private static String nMarkWhere(String mark) {
		return "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(mark));
	}
	
	/**
	 * 初始化 Fragment
	 */
	public void initFragment() {
		animFromAbove.setDuration(400);
		animToAbove.setDuration(400);
		animFromBelow.setDuration(400);
		animToBelow.setDuration(400);
		position = getIntent().getIntExtra("position", 0);
		articleItems=(List)getIntent().getSerializableExtra("items");
		guanlianitems=articleItems;
		// Read before the ad entry is removed, so this is the item at the original index.
		mCurrentItem = (Listitem) articleItems.get(position);
		Listitem ad=new Listitem();
		ad.isad="true";
		// remove(Object) drops the first element that Listitem.equals matches with this probe.
		// Because guanlianitems holds the same list, it sees the removal too.
		boolean removed=articleItems.remove(ad);
		if(removed){
			// Keeps position pointing at the same article after the list shrinks. For example, 3
			// becomes 2, while 0 stays 0 so it never goes negative.
			if(position!=0)position--;
		}
		viewPager = (ImageDetailViewPager) findViewById(R.id.view_pager);
		// The adapter is sized from the list after the ad removal.
		pagerAdapter= new GuanlianArticlePagerAdapter(this,getSupportFragmentManager(),articleItems.size());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnViewListener(this);
		favButton = findViewById(R.id.title_fav);
		dateButton=findViewById(R.id.title_date);
		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			dateButton.setBackgroundResource(R.drawable.article_night_btn);
		} else {
			dateButton.setBackgroundResource(R.drawable.article_day_btn);
		}
		View backbtn = findViewById(R.id.title_back);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.push_down_out);
			}
		});
		// Fetches the zan count for the first shown item on a background thread. Failures are only
		// printed, so the screen still opens without a count.
		try {
			getZanCount(getResources().getString(R.string.article_zan_count_url),mCurrentItem.nid);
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
		// GuanlianAdRunnable is posted on the shared handler to run 4000 ms after creation; onDestroy
		// takes it off again.
		Utils.mainHandler.postDelayed(adRunnable, 1000 * 4);
	}

	@Override
	protected void onDestroy() {
		Utils.mainHandler.removeCallbacks(adRunnable);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true so the default back handling does not run a second time. things() calls
		// this with a null event, which is harmless because only keyCode is read on this path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.push_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The Y offset is a fraction of the view's own height. animFromAbove slides in from one height
	 * above (-1 to 0), and animToAbove slides out upward (0 to -1).
	 */
	TranslateAnimation animFromAbove = new TranslateAnimation(
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	TranslateAnimation animToAbove = new TranslateAnimation(
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
	/**
	 * These are the mirror pair for below: in from +1 to 0, and out from 0 to +1.
	 */
	TranslateAnimation animFromBelow = new TranslateAnimation(
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	TranslateAnimation animToBelow = new TranslateAnimation(
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

	@Override
	public void onLeftOption(boolean can) {

	}

	@Override
	public void onRightOption(boolean can) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * A read flag is written only when a "readitem" row for n_mark already exists; no row is
	 * inserted here. The page's views must already carry their position tags, because the stored
	 * mode is reapplied to them through the page's javascript nightMode() or dayMode().
	 */
	@Override
	public void onPageSelected(int position) {
		this.position = position;
		mCurrentItem = (Listitem) articleItems.get(position);
		if(DatabaseHelper.getInstance().getCount("readitem", nMarkWhere(mCurrentItem.n_mark))>0){
			DataRepository.updateField("readitem", mCurrentItem.n_mark, "read", "true");
		}
		WebView wv = (WebView) viewPager.findViewWithTag(this.position+ "_wb");
		TextView load = (TextView) viewPager.findViewWithTag(this.position+ "_load");
		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			wv.setBackgroundColor(getResources().getColor(android.R.color.black));
			load.setTextColor(getResources().getColor(android.R.color.white));
			wv.loadUrl("javascript:nightMode()");
			PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
		} else {
			PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
			wv.setBackgroundColor(getResources().getColor(android.R.color.white));
			load.setTextColor(getResources().getColor(android.R.color.black));
			wv.loadUrl("javascript:dayMode()");
		}
	}

	/**
	 * Returns the integer "count" whatever "code" holds. Throws JSONException when src is not JSON
	 * or has no numeric "count".
	 */
	public int parseZanCount(String src) throws JSONException {
		JSONObject json = new JSONObject(src);
		if (json.has("code") && json.getInt("code") == 0)
			json.getInt("count");
		return json.getInt("count");
	}

	/**
	 * Rotates around the view's centre, read from its current size, so the view must be laid out
	 * first. Its GuanlianTitleAnimationListener is handed the view for what happens after the
	 * rotation.
	 */
	private void rotate3dView(View mView, float fromDegrees, float toDegrees, float depthZ, int duration) {
		final float centerX = mView.getWidth() / 2.0f;
		final float centerY = mView.getHeight() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX,
				centerY, depthZ, true);
		rotation.setDuration(250);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new GuanlianTitleAnimationListener(this, mView));
		mView.startAnimation(rotation);
	}


	@Override
	public void onLongPress() {

	}

	@Override
	public void onDoubleTap() {

	}

	@Override
	public void onSingleTapConfirmed() {

	}

	public void onThings(int index) {

	}

	@Override
	public void things(View v) {
		// Dispatches the title-bar clicks by view id, always acting on mCurrentItem.
		switch (v.getId()) {
		case R.id.title_back:
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case R.id.title_fav:
			rotate3dView(v, 0.0f, -90.0f, 145.0f, 500);
			break;
		case R.id.title_zhan:
			// A per-article flag keyed by nid blocks repeat zans; for example, nid 42 uses the key
			// "zan42". The flag is set right after the post thread is started.
			if(PerfHelper.getBooleanData("zan"+mCurrentItem.nid)){
				Utils.showToast("可惜，您赞过一次啦");
				return;
			}
			try {
				setZan(getResources().getString(R.string.article_zan_post_url),mCurrentItem.nid);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Utils.showToast("您是第"+(zanRank+1)+"个赞过该文章的人");
			PerfHelper.setInfo("zan"+mCurrentItem.nid,true);
			rotate3dView(v, 0.0f, -90.0f, 145.0f, 500);
			break;
		case R.id.title_share:
			// Sharing stops with a toast when there is no network.
			if (!Utils.isNetworkAvailable(this)) {
				Utils.showToast(R.string.network_error);
				return;
			}
			DatabaseHelper dbh = DatabaseHelper.getInstance();
			// shorturl and picurl are refreshed only when a "readitem" row exists; otherwise they
			// keep whatever they held before.
			if (dbh.getCount("readitem", nMarkWhere(mCurrentItem.n_mark)) > 0L) {
				String args[] = new String[1];
				args[0] = mCurrentItem.n_mark;
				shorturl = dbh.getValue("readitem", "shorturl",
						"n_mark=?", args);
				picurl = dbh.getValue("readitem", "share_image",
						"n_mark=?", args);
			}
			// The dialog entries come from article_list_name, and the chosen index is handled by
			// GuanlianShareListener.
			new android.app.AlertDialog.Builder(this).setTitle("分享方式")
					.setItems(getResources()
							.getStringArray(R.array.article_list_name), new GuanlianShareListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.title_comment:
			// Opens the comment list through an action string resource, passing the article nid as
			// "id".
			Intent intent = new Intent();
			intent.putExtra("id", mCurrentItem.nid);
			intent.setAction(getResources().getString(
					R.string.activity_article_comment_list));
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.sink_out);
			break;
		case R.id.title_date:
			// Flips the stored mode, then repaints the current page and swaps the date button
			// drawable to match the new mode.
			WebView wv = (WebView) viewPager.findViewWithTag(this.position
					+ "_wb");
			TextView load = (TextView) viewPager.findViewWithTag(this.position
					+ "_load");
			if ("night".equals(PerfHelper
					.getStringData(PerfHelper.P_DATE_MODE))) {
				PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
				dateButton.setBackgroundResource(R.drawable.article_day_btn);
				wv.setBackgroundColor(getResources().getColor(android.R.color.white));
				load.setTextColor(getResources().getColor(android.R.color.black));
				wv.loadUrl("javascript:dayMode()");
			} else {
				wv.setBackgroundColor(getResources().getColor(android.R.color.black));
				load.setTextColor(getResources().getColor(android.R.color.white));
				wv.loadUrl("javascript:nightMode()");
				PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
				dateButton.setBackgroundResource(R.drawable.article_night_btn);
			}
			break;
		}
	}

	/**
	 * The toast shows zanRank + 1, so the starting value of 0 reads as the first zan.
	 */
	int zanRank=0;
	/**
	 * Each call starts a fresh thread that is handed this activity, the article id and the URL.
	 */
	public void getZanCount(String basic_url, String id) {
		new Thread(new GuanlianArticleListThread(this, id, basic_url)).start();
	}
	public void setZan(String basic_url, String id) {
		new Thread(new GuanlianZanListThread(this, id, basic_url)).start();
	}
	/**
	 * A "code" of 0 clears the current item's zan flag, any other code sets it, and a missing
	 * "code" leaves it unchanged. The result is 1 in every case.
	 */
	public int setZanList(String src)throws JSONException{
		JSONObject json = new JSONObject(src);
		if(json.has("code")){
			int rank=json.getInt("code");
			if(rank==0){
				PerfHelper.setInfo("zan"+mCurrentItem.nid,false);
			}else{
				PerfHelper.setInfo("zan"+mCurrentItem.nid,true);
			}
		}
		return 1;
	}
	
}
