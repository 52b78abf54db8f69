/*
 * Shows one article from a list handed over in the launching intent. It hosts a single
 * AraticleFragment under the tag "article_activity" and routes the title bar's back, share,
 * favourite and comment buttons through things(). onCreate must set the layout before
 * initFragment, because initFragment looks up the fragment container and the favourite button;
 * onCreate also schedules adRunnable after four seconds, and onDestroy cancels it. Each onResume
 * starts a CommentCountThread, and commentCount is what the comment button passes on. Favourite
 * state lives in the "listitemfa" table, keyed by n_mark.
 */
package com.ellavel.xmzk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseview.OnOptionListener;
import com.ellavel.basefragment.AraticleFragment;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.dao.TrustAllHttpClient;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.view.Titles;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ArticleActivity extends BaseArticleActivity implements
		OnOptionListener {
	/**
	 * This is a blocking network call, so it must not run on the main thread. It posts
	 * action=commentcount with the current item's nid and returns the "count" string from the JSON
	 * reply; any failure, checked or not, propagates unchanged through sneakyThrow.
	 */
	public String getCommentCount() {
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("action", "commentcount"));
			params.add(new BasicNameValuePair("id", currentItem.nid));
			String res = TrustAllHttpClient.httpPost(ApiUrls.apiUrl, params);
			return new JSONObject(res).getString("count");
		} catch (Throwable e) {
			throw ArticleActivity.<RuntimeException> sneakyThrow(e);
		}
	}

	/**
	 * Reused when the fragment manager already holds a fragment under "article_activity";
	 * otherwise created once in initFragment.
	 */
	AraticleFragment articleFragment = null;
	// 当前fragment
	Fragment currentFragment = null;
	Listitem currentItem;
	// titles的显示、隐藏动画
	TranslateAnimation showTitleAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, -1,
			TranslateAnimation.RELATIVE_TO_SELF, 0);
	TranslateAnimation hideTitleAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, -1);
	TranslateAnimation bottomInAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 1,
			TranslateAnimation.RELATIVE_TO_SELF, 0);
	TranslateAnimation bottomOutAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 1);
	int position = 0;
	/**
	 * The same list object is stored in ShareApplication.cachedList, so the ad removal in
	 * initFragment is visible there too.
	 */
	List items;
	View favButton;
	/**
	 * Posted on Utils.handler in onCreate and removed in onDestroy, so a run still pending is
	 * dropped when the activity is destroyed.
	 */
	ArticleAdRunnable adRunnable = new ArticleAdRunnable(this);

	/**
	 * 初始化fragment
	 */
	public void initFragment() {
		// 先设置titles的显示、隐藏动画
		showTitleAnim.setDuration(400);
		hideTitleAnim.setDuration(400);
		bottomInAnim.setDuration(400);
		bottomOutAnim.setDuration(400);

		// 从意图中拿到点击的新闻对象列表和当前位置
		position = getIntent().getIntExtra("position", 0);
		items = (List) getIntent().getSerializableExtra("items");
		ShareApplication.cachedList = items;
		// The current item is taken before ads are removed, so it is the element at the original
		// intent position.
		mCurrentItem = currentItem = (Listitem) items.get(position);
		// 移除数据中的广告
		Listitem ad = new Listitem();
		ad.isad = "true";
		// remove(Object) drops the first element equal to this probe according to Listitem.equals.
		// When one is removed and position is above 0, the index is lowered by one, e.g. 5 becomes
		// 4.
		if (items.remove(ad) && position != 0) {
			position--;
		}
		Fragment f = getSupportFragmentManager().findFragmentByTag(
				"article_activity");
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (f != null) {
			articleFragment = (AraticleFragment) f;
		}
		if (articleFragment == null) {
			articleFragment = AraticleFragment.newInstance(position, null, this);
			articleFragment.setViewListener(this);
		}
		// 移除当前fragment
		if (currentFragment != null) {
			transaction.remove(currentFragment);
		}
		currentFragment = articleFragment;
		transaction.add(R.id.part_content, currentFragment, "article_activity");
		transaction.commit();
		favButton = findViewById(R.id.title_fav);
		// n_mark is escaped with sqlEscapeString before it is embedded in the where clause; a
		// count above 0 means the item is already a favourite and selects the filled button.
		String where = "n_mark="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(currentItem.n_mark));
		if (DatabaseHelper.getInstance().getCount("listitemfa", where) > 0) {
			favButton.setBackgroundResource(R.drawable.faved_btn);
		} else {
			favButton.setBackgroundResource(R.drawable.fav_btn);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		initFragment();
		Utils.handler.postDelayed(adRunnable, 4000);
	}

	@Override
	protected void onDestroy() {
		Utils.handler.removeCallbacks(adRunnable);
		super.onDestroy();
	}

	@Override
	public void onSingleTapConfirmed() {
		// do nothing...
	}

	@Override
	public void onDoubleTap() {
		// 添加标题动画
		Titles title = ((Titles) findViewById(R.id.title));
		// Hiding slides the bar up by its own height and attaches TitlesHideListener for the end
		// of the animation. Showing sets the bar visible at once and slides it down from one
		// height above.
		if (title.getVisibility() == View.VISIBLE) {
			hideTitleAnim
					.setAnimationListener(new TitlesHideListener(this, title));
			title.startAnimation(hideTitleAnim);
		} else {
			title.startAnimation(showTitleAnim);
			title.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLongPress() {
		// do nothing...
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The exit animation only takes effect when set right after finish(); the 0 means no
			// enter animation for the activity underneath.
			finish();
			// down-out
			overridePendingTransition(0, R.anim.push_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLeftOption(boolean isAdd) {
	}

	@Override
	public void onRightOption(boolean isAdd) {
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// A null event is acceptable because onKeyDown returns for KEYCODE_BACK before
			// touching it.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case R.id.title_share:
			if (!Utils.isNetworkAvailable(this)) {
				Utils.showToast(R.string.network_error);
				return;
			}
			DatabaseHelper helper = DatabaseHelper.getInstance();
			String where = "n_mark="
					+ DatabaseUtils.sqlEscapeString(String.valueOf(currentItem.n_mark));
			long isExsist = helper.getCount("readitem", where);
			// If the article was recorded in "readitem", its stored short URL and share image fill
			// shorturl and picurl; otherwise those keep whatever values they already held.
			if (isExsist > 0) {
				String[] wh = { currentItem.n_mark };
				shorturl = helper.getValue("readitem", "shorturl", "n_mark=?", wh);
				picurl = helper.getValue("readitem", "share_image", "n_mark=?", wh);
			}
			new AlertDialog.Builder(this)
					.setTitle("分享方式")
					.setItems(getResources().getStringArray(R.array.article_list_name), new ArticleShareListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.title_fav:
			String wh = "n_mark="
					+ DatabaseUtils.sqlEscapeString(String.valueOf(currentItem.n_mark));
			// This toggles the favourite. An existing row is deleted by n_mark; otherwise the item
			// is inserted with show_type forced to "0". The button background follows the new
			// state, and a failed insert is only logged, leaving the button unchanged.
			if (DatabaseHelper.getInstance().getCount("listitemfa", wh) > 0) {
				DatabaseHelper.getInstance().delete("listitemfa", "n_mark=?",
						new String[] { currentItem.n_mark });
				Utils.showToast("已取消收藏");
				v.setBackgroundResource(R.drawable.fav_btn);
			} else {
				try {
					currentItem.show_type = "0";
					DatabaseHelper.getInstance().insert(currentItem, "listitemfa");
					Utils.showToast("收藏成功");
					v.setBackgroundResource(R.drawable.faved_btn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.title_comment:
			Intent intent = new Intent();
			// commentCount starts at "0"; the target activity is resolved from the action string
			// in resources rather than from a class.
			intent.putExtra("count", commentCount);
			intent.putExtra("id", currentItem.nid);
			intent.setAction(getResources().getString(R.string.activity_article_comment_list));
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,R.anim.sink_out);
			break;
		default:
			break;
		}
	}

	String commentCount = "0";

	@Override
	protected void onResume() {
		super.onResume();
		// A new thread starts on every resume, so the count is fetched again after returning from
		// the comment list.
		new CommentCountThread(this).start();
	}

	/**
	 * 不声明即重新抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The generic cast is erased, so any Throwable is rethrown as-is without a throws clause;
		// the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
