/*
 * Shows one article screen: it reads the selected item, its position and the surrounding list from
 * the launching Intent, binds the header and bottom views, and starts background work on a
 * separate thread. Toolbar clicks arrive through things(), which toggles a favourite row in the
 * local database, opens the comment list, shows a share dialog or opens a full-screen zoomable
 * image. getDataFromNet fetches text through DataRepository and parseJson turns it into a
 * Listitem. Back, from the key or the title button, finishes with a push-down exit transition.
 */
package com.ellavel.xmzk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.OnOptionListener;
import com.ellavel.data.DataRepository;
import com.ellavel.data.ImageLoader;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.LckpArticleFragment;
import com.ellavel.xmzk.view.Titles;
import com.ellavel.zoom.GestureImageView;
import com.utils.PerfHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LckpArticleActivity extends BaseArticleActivity implements OnOptionListener{
	LckpArticleFragment articleFragment = null;
	Fragment contentFragment = null;
	List items;
	int position = 0;
	TextView titleText;
	TextView descText;
	TextView timeText;
	ImageView imageView;
	TextView bottomDesc;
	TextView bottomTitle;
	ImageView bottomImage;
	/**
	 * Each animation is measured in the view's own height: the top pair moves between one full
	 * height above and the resting place, the bottom pair between one full height below and rest;
	 * initFragment sets every duration to 400 ms.
	 */
	TranslateAnimation slideInTop = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
	TranslateAnimation slideOutTop = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
	TranslateAnimation slideInBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
	TranslateAnimation slideOutBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
	Listitem item;

	Handler handler = new LckpArticleHandler(this);
	/**
	 * The query string ends with id=, so an article id is appended to form a request.
	 */
	String lckpUrl = "http://content.example/api_v2.php?action=lckp&id=";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_laocao);
		initFragment();
		// LckpAdRunnable is posted to the shared main-thread handler to run four seconds after
		// creation.
		Utils.mainHandler.postDelayed(new LckpAdRunnable(this), 4000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is handled here and the event argument is never read, which lets things() pass
		// null.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.push_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void initFragment() {
		slideInTop.setDuration(400);
		slideOutTop.setDuration(400);
		slideInBottom.setDuration(400);
		slideOutBottom.setDuration(400);
		// position falls back to 0 when no extra is sent; the casts below assume the extras were
		// put as a Listitem and a List.
		position = getIntent().getIntExtra("position", 0);
		mCurrentItem = (Listitem) getIntent().getSerializableExtra(
				"item");
		items = (List) getIntent().getSerializableExtra("items");
		// The received list is also published through the static ShareApplication.cachedList,
		// where any code reaching ShareApplication sees it.
		ShareApplication.cachedList = items;
		initdate();	
		findViewById(R.id.title_back).setOnClickListener(
				new LckpClickListener(this));
	}
	
	public void initdate(){
		
		titleText = (TextView) findViewById(R.id.wen_title);
		descText = (TextView) findViewById(R.id.wen_des);
		bottomDesc = (TextView) findViewById(R.id.da_des);
		bottomTitle = (TextView) findViewById(R.id.da_title);
		bottomImage = (ImageView) findViewById(R.id.da_img);
		imageView = (ImageView) findViewById(R.id.wen_img);
		timeText = (TextView)findViewById(R.id.wen_time);
		// Registering a click listener makes the loading view clickable, so it consumes taps that
		// would otherwise reach the views under it.
		findViewById(R.id.loading).setOnClickListener(new LckpNoOpClickListener(this));
		// LckpLoadTask runs on a new thread, started only after every view field above has been
		// looked up.
		new Thread(new LckpLoadTask(this)).start();

	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case R.id.title_fav:
			// A count above 0 in listitemfa for this n_mark means the item is already saved, so it
			// is deleted and the button gets fav_btn; otherwise it is stored with show_type "0"
			// and the button gets faved_btn.
			long favCount = DatabaseHelper.getInstance().count("listitemfa", "n_mark='"
					+ quoteLiteral(mCurrentItem.n_mark) + "'");
			if (favCount > 0) {
				DatabaseHelper.getInstance().delete("listitemfa", "n_mark=?", new String[] { mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				v.setBackgroundResource(R.drawable.fav_btn);
			} else {
				// An insert failure is only printed, leaving the button background as it was.
				try {
					mCurrentItem.show_type = "0";
					DatabaseHelper.getInstance().insert(mCurrentItem, "listitemfa");
					Utils.showToast("收藏成功");
					v.setBackgroundResource(R.drawable.faved_btn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.title_comment:
			Intent intent = new Intent();
			intent.putExtra("count", commentCount);
			intent.putExtra("id", mCurrentItem.nid);
			intent.setAction(getResources().getString(
					R.string.activity_article_comment_list));
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
			break;
		case R.id.title_share:
			if (!Utils.isNetworkAvailable(this)) {
				Utils.showToast(R.string.network_error);
				return;
			}
			DatabaseHelper dbTool = DatabaseHelper.getInstance();
			long readCount = dbTool.count("readitem", "n_mark='"
					+ quoteLiteral(mCurrentItem.n_mark) + "'");
			// When a readitem row exists, its shorturl and share_image replace the shorturl and
			// picurl fields; with no row those fields keep the values they already held.
			if (readCount > 0) {
				shorturl = dbTool.getString("readitem", "shorturl", "n_mark=?",
						new String[] { mCurrentItem.n_mark });
				picurl = dbTool.getString("readitem", "share_image",
						"n_mark=?", new String[] { mCurrentItem.n_mark });
			}
			new AlertDialog.Builder(this)
					.setTitle("分享方式")
					.setItems(
							getResources().getStringArray(
									R.array.article_list_name),
									new ShareDialogListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.wen_img:
			// Opens the item's other3 image, prefixed with the API base URL.
			showImage(ApiUrls.baseUrl+item.other3,"");
			break;
		}
	}

	private static String quoteLiteral(String value) {
		// Doubles each single quote, e.g. it's becomes it''s, so the value stays inside one SQL
		// string literal in the count queries; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void onLeftOption(boolean action) {

	}
	@Override
	public void onRightOption(boolean action) {

	}

	@Override
	public void onDoubleTap() {
		// Double tap toggles the title bar: a visible bar slides up out with
		// TitlesHideAnimListener attached, while a hidden one is made visible and slides down in.
		final Titles titles = (Titles) findViewById(R.id.title);
		if (titles.getVisibility() == View.VISIBLE) {
			slideOutTop.setAnimationListener(new TitlesHideAnimListener(this, titles));
			titles.startAnimation(slideOutTop);
		} else {
			titles.startAnimation(slideInTop);
			titles.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLongPress() {
		
	}

	@Override
	public void onSingleTapConfirmed() {
		
	}
	
	Bitmap bitmap = null;
	
	GestureImageView imageZoom;
	ProgressBar processbar;

	String commentCount = "0";
	
	public void showImage(String image_url,String title) {
		View convertView = LayoutInflater.from(this).inflate(R.layout.image, null);
		imageZoom = (GestureImageView) convertView.findViewById(R.id.imageview);
		TextView pop_title = (TextView) convertView.findViewById(R.id.pop_title);
		processbar = (ProgressBar) convertView.findViewById(R.id.processbar);
		processbar.setVisibility(View.VISIBLE);
		bitmap = null;
		final Dialog dialog = new Dialog(this, R.style.c_dialog);
		dialog.setContentView(convertView,
				new ViewGroup.LayoutParams(PerfHelper.getIntData(PerfHelper.P_PHONE_W), PerfHelper.getIntData(PerfHelper.P_PHONE_H)));
		if(!image_url.startsWith("http") && !image_url.startsWith("file://")){
			image_url = ApiUrls.baseUrl+image_url;
		}
		imageZoom.setOnClickListener(new ProgressDialogDismissListener(this,
				dialog));
		View fdownload = convertView.findViewById(R.id.title_download);
		View fclose = convertView.findViewById(R.id.title_close);
		fdownload.setOnClickListener(new SaveFileClickListener(this,
				image_url));
		fclose.setOnClickListener(new ShareDialogDismissListener(this, dialog));
		dialog.show();
		// The caption appears only when the article_hastitle resource flag is true.
		if (getResources().getBoolean(R.bool.article_hastitle)) {
			pop_title.setText(title);
			pop_title.setVisibility(View.VISIBLE);
		}
		ImageLoader.loadImageInDir(image_url,"",new LckpImageHandler(this));
	}
	public Listitem getDataFromNet(String url, String oridata, int start,
			int end, boolean shwodialog, String old_values) throws JSONException {
		// Both JSONException and JsonFailure from parseJson reach the caller unchanged.
		String data = DataRepository.fetchPage(url, oridata, start, end, old_values, shwodialog);
		return parseJson(data);
	}

	public Listitem parseJson(String json) throws JSONException {
		JSONObject ob = new JSONObject(json);
		// Code 0 marks an error response and its msg becomes a JsonFailure; a missing code or any
		// other value goes on to parsing.
		if (ob.has("code") && ob.getInt("code") == 0) {
			throw new JsonFailure(ob.getString("msg"));
		}
		Listitem item = new Listitem();
		// id and weiboname are required: a missing one throws JSONException out of the method.
		item.nid = ob.getString("id");
		item.title = ob.getString("weiboname");
		try {
			if(ob.has("content")){
				item.des = ob.getString("content");
			}
			if(ob.has("adddate")){
				item.u_date = ob.getString("adddate");
			}
			if(ob.has("author")){
				item.author = ob.getString("author");
			}
			// From icon onward the keys are read in order inside the catch-all try, so the first
			// missing key silently ends the sequence, e.g. with no reply, name and pic are not
			// read either.
			item.icon = ob.getString("icon");
			item.other3 = ob.getString("bigicon");
			item.other = ob.getString("reply");
			item.other1 = ob.getString("name");
			item.other2 = ob.getString("pic");
		} catch (Exception e) {
		}
		item.getMark();
		return item;
	}
}
