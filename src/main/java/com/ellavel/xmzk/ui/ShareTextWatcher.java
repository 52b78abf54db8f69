/*
 * Shows the remaining length of the share text using share_text_tip and trims input past the
 * limit. It works like the comment watcher but uses the activity's colour lists and a cursor
 * guard.
 */
package com.ellavel.xmzk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavel.xmzk.R;

class ShareTextWatcher implements TextWatcher {
	final WeibofenxiangActivity activity;
	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;

	ShareTextWatcher(WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		int num = 0;
		num = this.activity.num
				- WeibofenxiangActivity.getCharacterNum(this.activity.comment_view.getText().toString());
		this.activity.mWordTip = String.format(activity.getResources().getString(R.string.share_text_tip), num / 2 + "");
		this.activity.zishu_textView.setText(this.activity.mWordTip);

		// The highlight colour starts at a halved value of 0 or less, which means a raw remainder
		// of 1 or less.
		if (num / 2 <= 0) {
			this.activity.zishu_textView.setTextColor(this.activity.csl_h);
		} else {
			this.activity.zishu_textView.setTextColor(this.activity.csl_n);
		}
		selectionStart = this.activity.comment_view.getSelectionStart();
		selectionEnd = this.activity.comment_view.getSelectionEnd();
		if (WeibofenxiangActivity.getCharacterNum(this.activity.comment_view.getText().toString()) >= this.activity.num
				&& num / 2 >= 0 && selectionStart > 0) {

			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			// Setting the text again runs this watcher once more on the trimmed text.
			this.activity.comment_view.setText(s);
			this.activity.comment_view.setSelection(tempSelection);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
