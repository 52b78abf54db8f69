/*
 * Keeps the comment box of AritcleCommentActivity counted down. After each edit it shows the
 * remaining allowance, colours the counter and records the cursor range, while onTextChanged keeps
 * the latest text. It reads the activity's num, mEditText and zishu_textView on every edit, so
 * these must be set before the watcher is attached.
 */
package com.ellavel.xmzk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavel.xmzk.R;

class ArticleCommentTextWatcher implements TextWatcher {
	final AritcleCommentActivity commentActivity;
	public CharSequence lastText;
	public int selectionStart;
	public int selectionEnd;
	ArticleCommentTextWatcher(AritcleCommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	public void afterTextChanged(Editable s) {
		// Remaining is the activity's limit minus getCharacterNum of the text, shown halved with
		// integer division: limit 280 and count 20 show 130.
		int num = commentActivity.num - AritcleCommentActivity.getCharacterNum(commentActivity.mEditText.getText()
				.toString());
		commentActivity.zishu_textView.setText("" + num / 2);
		// At zero or below the counter turns red; num of 1 or -1 both show 0.
		if (num / 2 <= 0) {
			commentActivity.zishu_textView.setTextColor(commentActivity.getResources().getColor(R.color.red));
		} else {
			commentActivity.zishu_textView.setTextColor(commentActivity.getResources().getColor(R.color.huises));
		}
		// The cursor range is stored after every edit in these public fields.
		selectionStart = commentActivity.mEditText.getSelectionStart();
		selectionEnd = commentActivity.mEditText.getSelectionEnd();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Editors call onTextChanged before afterTextChanged, so lastText already holds this
		// edit's text when the counter updates.
		lastText = s;
	}
}
