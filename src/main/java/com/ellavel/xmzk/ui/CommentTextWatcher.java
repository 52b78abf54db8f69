/*
 * Keeps the remaining length of the comment on screen and trims input past the limit, using
 * activity.num and getCharacterNum.
 */
package com.ellavel.xmzk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavel.xmzk.R;

class CommentTextWatcher implements TextWatcher {
	final WeiboCommentActivity activity;
	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;

	CommentTextWatcher(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		int num = 0;
		// The remainder is num minus the text's count, halved for display. For example, num 280
		// and count 10 give 270, shown as 135. Integer division rounds toward zero, so a remainder
		// of -1 shows as 0.
		num = this.activity.num
				- WeiboCommentActivity.getCharacterNum(this.activity.editText.getText().toString());
			this.activity.zishu_textView.setText(num / 2 + "");
		
		// The text turns red only when the halved value reaches -1, which means a raw remainder of
		// -2 or less.
		if (num / 2 <= -1) {
			this.activity.zishu_textView.setTextColor(this.activity.getResources().getColor(R.color.wb_red));
		} else {
			this.activity.zishu_textView.setTextColor(this.activity.getResources().getColor(R.color.wb_black));
		}
		selectionStart = this.activity.editText.getSelectionStart();
		selectionEnd = this.activity.editText.getSelectionEnd();
		// When the text has reached the limit but the halved remainder is not yet negative, the
		// character before the cursor is deleted. The text is then set again with the cursor at
		// its old end, which runs this watcher again on the trimmed text.
		if (WeiboCommentActivity.getCharacterNum(this.activity.editText.getText().toString()) >= this.activity.num
				&& num / 2 >= 0) {

			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			this.activity.editText.setText(s);
			this.activity.editText.setSelection(tempSelection);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
