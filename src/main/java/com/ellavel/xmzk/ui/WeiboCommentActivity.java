/*
 * Comments on or forwards the post whose id is in "sid" on the account named by "sname". The
 * "type" extra picks the action: 1, the default, comments and 0 forwards. The checkbox adds the
 * other action, and both go through WeiboApi with commentHandler receiving the results. Before
 * sending, the remaining count shown must not be negative and the account must be bound; an
 * unbound account opens the bind screen instead.
 */
package com.ellavel.xmzk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.loadimage.Utils;
import com.ellavel.wb.WeiboApi;
import com.ellavel.xmzk.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class WeiboCommentActivity extends BaseActivity {

	EditText editText;
	TextView zishu_textView;

	String sname;
	int num = 280;
	private String sid;
	int type;
	
	Handler commentHandler = new CommentResultHandler(this);
	String bindUrl = "http://push.cms.example/wb/bind_v2.php";
	CheckBox checkBox;//同时评论
	View loading;
	private ImageView fhImageview;
	private TextView mark_textView;
	private TextView titleimage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which is enough to remove
		// the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pinglun);
		// findView assigns loading and editText, which addListener needs.
		findView();
		sid = getIntent().getStringExtra("sid");
		sname = getIntent().getStringExtra("sname");
		
		type = getIntent().getIntExtra("type", 1);
		addListener();
	}
	public void addListener() {

		loading.setOnClickListener(new EmptyCommentClickListener(this));
		editText.addTextChangedListener(new CommentTextWatcher(this));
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

	public void findView() {
		checkBox = (CheckBox) findViewById(R.id.wb_checkbox);
		editText = (EditText) findViewById(R.id.wb_pinglun_conmment);
		zishu_textView = (TextView) findViewById(R.id.wb_pinglun_zishu);
		titleimage = (TextView) findViewById(R.id.title_title);
		String	title = getIntent().getStringExtra("title");
		if(title!=null&&!"".equals(title)){
			titleimage.setText(title);
		}
		mark_textView = (TextView) findViewById(R.id.wb_pinglun_marktext);
		String markString = getIntent().getStringExtra("info");
		if(markString!=null&&!"".equals(markString)){
			mark_textView.setText(markString);
		}
		loading = findViewById(R.id.loading);
		loading.setVisibility(View.GONE);
	}
	
	/**
	 * Counts chars that change when cast to byte and back. U+0000 to U+007F and U+FF80 to U+FFFF
	 * survive the round trip; every other char, such as '中', is counted.
	 */
	public static int getChineseNum(String s) {
		char[] c = s.toCharArray();
		int num = 0;
		for (int i = 0; i < c.length; i++) {
			if (((char) ((byte) c[i])) != c[i]) {
				num++;
			}
		}
		return num;
	}
	
	public static int getCharacterNum(String s) {
		
		if (null == s || "".equals(s)) {
			return 0;
		}
		// Non-ASCII chars count twice: "ab中" gives 3 + 1 = 4 units.
		int chaLength =   getChineseNum(s);
		return s.length() + chaLength;
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			WeiboCommentActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case R.id.title_forword:
			// 对回应字数做判断
			int wordLeft = Integer.parseInt(zishu_textView.getText().toString()); 
			if (wordLeft < 0) {
				Utils.showToast("字数不能超过140个，请编辑后再提交……");
				return;
			}

			
			// 对绑定情况进行判断
			if (PerfHelper.getBooleanData("p_share_state_setting"
					+ sname)) {// 绑定
						// 判断内容是否为空
				String text = editText.getText().toString();
				// Empty text is refused only for a comment (type 1) or for a forward that also
				// comments (type 0, checked); a plain forward may be empty.
				if ((type != 1 && (type != 0 || !checkBox.isChecked()))
						|| !"".equals(text)) {
					loading.setVisibility(View.VISIBLE);
					// With the box checked both calls fire: type 1 comments and also forwards, and
					// type 0 forwards and also comments.
					if (type == 1 || checkBox.isChecked()) {
						WeiboApi.comment(sname, text, sid, commentHandler);
					}

					if (type == 0 || checkBox.isChecked()) {
						WeiboApi.forward(sname, text, sid, commentHandler);
					}
				} else {
					Utils.showToast(R.string.not_null_tip);
				}
			} else {// 未绑定
				Utils.showToast("微博未绑定");
				// The bind URL carries pid, cid=3 and the stored uid, and sname is appended when
				// it goes into the intent.
				String url = bindUrl +"?pid="+FinalVariable.pid+"&cid=3"+"&uid="+
						PerfHelper.getStringData("p_user_setting");
				Intent intent =new Intent();
				intent.putExtra("m_mainurl", url+"&sname="+sname);
				intent.putExtra("sname", sname);
				intent.setAction(this.getResources().getString(R.string.activity_share_bind));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
