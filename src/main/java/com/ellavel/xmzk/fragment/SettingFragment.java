/*
 * Builds the settings screen from one inflated layout that is kept across view re-creation and
 * wrapped in a new LinearLayout on each onCreateView. Most rows and every share button go through
 * clickListener into things(), while the three text-size rows use the fragment's own onClick. Text
 * size is stored in PerfHelper under p_text_setting as "s", "m" or "b", and share binding state is
 * stored under keys made of a fixed prefix plus the share tag. The cache total is summed
 * recursively from FileUtils.sdPath into the shared cacheSize field, which must be zeroed before
 * each pass. refreshShareList reads settingView and context, so it depends on onCreateView having
 * run first.
 */
package com.ellavel.xmzk.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.HomeActivity;
import com.utils.FileUtils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.io.File;

public class SettingFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set by newInstance and written to the saved state under "SettingFragment:parttype", so it
	 * survives re-creation of the activity.
	 */
	String partType;
	LinearLayout rootLayout;
	View settingView;
	TextView titleView;
	Context context;
	View homeButton;
	// 文字大小设定
	ImageView bigIcon;
	ImageView middleIcon;
	ImageView smallIcon;
	/**
	 * 清除缓存的尺寸
	 */
	TextView clearSizeView;
	// 【我的分享管理】部分
	LinearLayout managerContent;

	/**
	 * Reused by every navigation branch of things(); each branch replaces it before starting an
	 * activity.
	 */
	Intent intent;
	/**
	 * Shared by the setting rows and every share row's button, so both kinds of click reach the
	 * single switch on view id in things().
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			things(v);
		}
	};
	// 清除缓存后重新计算并显示缓存大小
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// calcDirSize only adds to cacheSize, so without this reset the new total would
			// include the previous one; any message sent to this handler re-measures and shows the
			// result.
			cacheSize = 0L;
			calcDirSize(FileUtils.sdPath);
			clearSizeView.setText(FileUtils.formatFileSize(cacheSize));
		}
	};

	/**
	 * partType is kept only in a field at this point; onSaveInstanceState is what keeps it beyond
	 * re-creation.
	 */
	public static SettingFragment newInstance(String partType) {
		SettingFragment fragment = new SettingFragment();
		fragment.setPartType(partType);
		return fragment;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After re-creation the system builds the fragment without newInstance, so partType is
		// null and is read back from the key written in onSaveInstanceState.
		if (partType == null && savedInstanceState != null) {// 在activity被摧毁后重建fragment需要重新获取partType
			if (savedInstanceState.containsKey("SettingFragment:parttype")) {
				partType = savedInstanceState.getString("SettingFragment:parttype");
			}
		}

		// settingView is inflated and wired only once. On later calls it is detached from the
		// previous wrapper with removeAllViews before it is added to a new one, because a view can
		// have only one parent.
		if (settingView == null) {
			settingView = inflater.inflate(R.layout.setting, null);
			// Kept for all later resource lookups, including those in refreshShareList and the
			// click handlers.
			context = inflater.getContext();
			rootLayout = new LinearLayout(getActivity());
			rootLayout.addView(settingView);
			initSettingViews();
		} else {
			if (rootLayout != null) {
				rootLayout.removeAllViews();
			}
			rootLayout = new LinearLayout(getActivity());
			rootLayout.addView(settingView);
		}
		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The share list is rebuilt on every resume, so binding state written to PerfHelper while
		// the fragment was hidden is shown.
		refreshShareList();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("SettingFragment:parttype", partType);
	}

	/**
	 * Runs only on the first inflate; it measures the cache, sets the stored text size default and
	 * attaches the listeners.
	 */
	public void initSettingViews() {
		titleView = (TextView) settingView.findViewById(R.id.title_title);
		titleView.setText("设置");

		homeButton = settingView.findViewById(R.id.title_home);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent backhome = new Intent();
				// The home screen is opened through an action string taken from resources, not by
				// naming a class.
				backhome.setAction(getResources().getString(
						R.string.activity_home_main));
				startActivity(backhome);
			}
		});

		// Zeroed because calcDirSize accumulates into the field instead of returning a value.
		cacheSize = 0;
		calcDirSize(FileUtils.sdPath);
		clearSizeView = (TextView) settingView.findViewById(R.id.st_clear_size);
		clearSizeView.setText(FileUtils.formatFileSize(cacheSize));

		// A stored empty string is replaced with "m", so a first run starts on the middle text
		// size.
		if ("".equals(PerfHelper.getStringData("p_text_setting"))) {
			PerfHelper.setInfo("p_text_setting", "m");
		}

		settingView.findViewById(R.id.setting_clear).setOnClickListener(
				clickListener);
		settingView.findViewById(R.id.setting_fav).setOnClickListener(
				clickListener);
		settingView.findViewById(R.id.setting_feedback).setOnClickListener(
				clickListener);
		settingView.findViewById(R.id.setting_about).setOnClickListener(
				clickListener);
		settingView.findViewById(R.id.setting_help).setOnClickListener(
				clickListener);
		settingView.findViewById(R.id.setting_tuisong).setOnClickListener(
				clickListener);
		settingView.findViewById(R.id.setting_text).setOnClickListener(
				clickListener);
		settingView.findViewById(R.id.setting_share).setOnClickListener(
				clickListener);

		initTextSizeOptions();
	}

	/**
	 * The three content rows send clicks to this fragment's onClick. middleIcon first gets
	 * middle_h, and one of the branches below then overwrites all three icons when the stored
	 * value is "s", "m" or "b"; for any other value the icons keep what they had.
	 */
	public void initTextSizeOptions() {
		bigIcon = (ImageView) settingView.findViewById(R.id.big);
		middleIcon = (ImageView) settingView.findViewById(R.id.middle);
		smallIcon = (ImageView) settingView.findViewById(R.id.samll);
		View big = settingView.findViewById(R.id.big_content);
		big.setOnClickListener(this);
		View middle = settingView.findViewById(R.id.middle_content);
		middle.setOnClickListener(this);
		middleIcon.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.middle_h));

		View small = settingView.findViewById(R.id.small_content);
		small.setOnClickListener(this);
		String text = PerfHelper.getStringData("p_text_setting");
		if ("s".equals(text)) {
			bigIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_no));
			middleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_no));
			smallIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_ed));
		} else if ("m".equals(text)) {
			bigIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_no));
			middleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_ed));
			smallIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_no));
		} else if ("b".equals(text)) {
			bigIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_ed));
			middleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_no));
			smallIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_no));

		}
	}

	/**
	 * 刷新分享管理列表
	 */
	public void refreshShareList() {
		// The container is emptied and refilled on each call, so calling this repeatedly never
		// duplicates rows.
		managerContent = (LinearLayout) settingView.findViewById(R.id.manager_content);
		managerContent.removeAllViews();
		
		String[] ssan = context.getResources().getStringArray(R.array.article_wb_list_name_sa);
		// size counts only the entries that will be shown, meaning names not starting with "wx",
		// so the divider test knows which row is last; for {sina, qq, wx} length is 3 and size is
		// 2.
		int length = ssan.length;
		int size = length;
		for(int i = 0; i < length; i++){
			if(ssan[i].startsWith("wx")){
				size --;
			}
		}
		int row = 0;
		for (int i = 0; i < length; i++) {
			String sn = ssan[i];
			// 微信，不显示
			if(sn.startsWith("wx")){
				continue;
			}
			View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_share, null);
			ImageView iconImage = (ImageView) itemView.findViewById(R.id.manager_icon);
			TextView nameTitle = (TextView) itemView.findViewById(R.id.manager_title);
			TextView nameText = (TextView) itemView.findViewById(R.id.manager_name);
			TextView buttonText = (TextView) itemView.findViewById(R.id.manager_btn);
			
			// 添加
			managerContent.addView(itemView);
			// 分割线
			if(++row < size){
				// row counts the rows added so far, and a divider follows every row except the
				// last. With size 2, the first row gives 1 < 2 and adds a line; the second gives 2
				// < 2 and adds none.
				View line = new View(context);
				line.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.setting_line));
				LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				// The line is one pixel high, with 10dp side margins converted to pixels.
				int mg = HomeActivity.dip2px(context, 10.0F);
				linelp.setMargins(mg, 0, mg, 0);
				line.setLayoutParams(linelp);
				managerContent.addView(line);
			}
			
			// 设置
			buttonText.setTag(sn);
			// The share name is placed in the button's tag because things() reaches these buttons
			// through its default branch and reads the name back with getTag.
			buttonText.setOnClickListener(clickListener);
			
			// 名称图片设置
			if("sina".equals(sn)){
				nameTitle.setText("新浪微博");
				iconImage.setImageResource(R.drawable.icon_sina);
			} else if ("qq".equals(sn)){
				nameTitle.setText("腾讯微博");
				iconImage.setImageResource(R.drawable.icon_qq);
			} else if ("renren".equals(sn)){
				nameTitle.setText("人人网");
				
			} else if ("kaixin".equals(sn)){
				nameTitle.setText("开心网");
				
			} 
			
			// 判断是否绑定
			if (PerfHelper.getBooleanData("p_share_state_setting" + sn)) {
				// A share counts as bound when the boolean stored under p_share_state_setting plus
				// the name is true; the button drawable and the name text follow that state.
				buttonText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bind_binded));
				nameText.setText(PerfHelper.getStringData("p_share_name_setting" + sn));
				// The avatar address is the stored user image string with "/120" appended.
				ShareApplication.imageLoader.loadImage(PerfHelper.getStringData("p_share_user_image_setting" + sn) + "/120", iconImage);
			} else {
				nameText.setText("");
				buttonText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bind_bind));
			}
		}
		
	}

	/**
	 * Byte total shared by calcDirSize's recursive calls and by the code that displays it; it only
	 * grows, so callers reset it first.
	 */
	long cacheSize = 0L;

	/**
	 * Walks the tree depth-first and adds the length of each file. Directories add nothing
	 * themselves, and a path whose listFiles returns null (missing or not a directory) adds
	 * nothing.
	 */
	private void calcDirSize(String path) {
		File dir = new File(path);
		if (dir.listFiles() == null) {
			return;
		}
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				calcDirSize(file.getAbsolutePath());
			} else {
				cacheSize += file.length();
				System.out.println(file.getAbsoluteFile());
			}
		}
	}

	/**
	 * Deletes files at every depth under path but leaves the directories in place; the result of
	 * each delete is not checked.
	 */
	public void clearDirectory(String path) {
		File dir = new File(path);
		if (dir.listFiles() == null) {
			return;
		}
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				clearDirectory(file.getAbsolutePath());
			} else {
				file.delete();
			}
		}
	}

	/**
	 * Handles only the three text-size rows. Each branch stores its code and marks its own icon
	 * checked and the other two unchecked, so exactly one shows as selected.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.big_content) {
			PerfHelper.setInfo("p_text_setting", "b");
			bigIcon.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.check_ed));
			smallIcon.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.check_no));
			middleIcon.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.check_no));
		} else if (v.getId() == R.id.middle_content) {
			PerfHelper.setInfo("p_text_setting", "m");
			middleIcon.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.check_ed));
			bigIcon.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.check_no));
			smallIcon.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.check_no));
		} else if (v.getId() == R.id.small_content) {
			PerfHelper.setInfo("p_text_setting", "s");
			bigIcon.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.check_no));
			middleIcon.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.check_no));
			smallIcon.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.check_ed));
		}

	}
	/**
	 * 自定义点击事件
	 * 
	 * @param v
	 */
	public void things(final View v) {
		// Any id not matched by a case, meaning every share button, falls through to default,
		// where the view's tag holds the share name.
		switch (v.getId()) {
		case R.id.title_back: {

			break;
		}

		case R.id.setting_text://文字大小
			intent = new Intent();
			intent.setAction(context.getResources().getString(R.string.activity_st_text));
			startActivity(intent);
			// Every navigation branch follows startActivity with the same push_right_in and
			// sink_out transition.
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.sink_out);
			break;
		case R.id.setting_share://我的分享管理
			intent = new Intent();
			intent.setAction(context.getResources().getString(R.string.activity_st_share_manager));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.sink_out);
			break;
		case R.id.setting_clear://清除缓存
			// The cache is cleared only after the user confirms; ClearCacheListener receives this
			// fragment, and the negative button just closes the dialog.
			new AlertDialog.Builder(context).setMessage("是否清除缓存？")
					.setPositiveButton("是", new ClearCacheListener(this)).setNegativeButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			break;
		case R.id.setting_fav://我的收藏
			intent = new Intent();
			intent.setAction(context.getResources().getString(R.string.activity_st_fav));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.sink_out);
			break;
		case R.id.setting_feedback://意见反馈和评分
			intent = new Intent();
			intent.setAction(context.getResources().getString(R.string.activity_st_feedback));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.sink_out);
			break;
		case R.id.setting_help:
			// 使用帮助
			intent = new Intent();
			intent.setAction(context.getResources().getString(R.string.activity_st_help));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.sink_out);
			break;
		case R.id.setting_about://关于
			intent = new Intent();
			intent.setAction(context.getResources().getString(R.string.activity_st_about));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.sink_out);
			break;
		case R.id.setting_tuisong:// 推送设置
			// Flips the stored boolean and sets the row background to match the new state:
			// bind_binded when push turns on, bind_bind when it turns off.
			if (PerfHelper.getBooleanData("p_push_setting")) {
				settingView.findViewById(R.id.setting_tuisong).setBackgroundResource(R.drawable.bind_bind);
				PerfHelper.setInfo("p_push_setting", false);
			} else {
				settingView.findViewById(R.id.setting_tuisong).setBackgroundResource(R.drawable.bind_binded);
				PerfHelper.setInfo("p_push_setting", true);
			}
			break;
		default: {
			//第三方绑定 
			// 判断是否已经绑定
			if (PerfHelper.getBooleanData("p_share_state_setting" + v.getTag())) {
				new AlertDialog.Builder(context).setMessage("是否取消绑定？")
						.setPositiveButton("确定", new UnbindConfirmListener(this, v))
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
			} else { // 定向
				// For an unbound share, the bind page address is built from FinalVariable.pid,
				// cid=3 and the stored user id, with the tag appended as sname; the tag is also
				// passed as its own extra.
				String mainUrl = "http://push.cms.example/wb/bind_v2.php?pid=" + FinalVariable.pid + "&cid=3"
						+ "&uid="+ PerfHelper.getStringData("p_user_setting");
				Intent bind_share = new Intent();
				bind_share.putExtra("m_mainurl", mainUrl + "&sname="+v.getTag().toString());
				bind_share.putExtra("sname", v.getTag().toString());
				bind_share.setAction(getResources().getString(R.string.activity_share_bind));
				startActivity(bind_share);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.sink_out);
			}

		}
		}
	}
}
