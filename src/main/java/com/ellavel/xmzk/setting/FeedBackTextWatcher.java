/*
 * Keeps the feedback field inside a character budget. After each edit it shows the remaining count
 * in zishu_textView and turns it red at zero or below. Once the limit is reached, it deletes the
 * character just typed.
 */
package com.ellavel.xmzk.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavel.xmzk.R;

class FeedBackTextWatcher implements TextWatcher {
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;
	final FeedBack feedBack;

	FeedBackTextWatcher(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	@Override
	public void afterTextChanged(Editable e) {
		// Halved for display: num 400 minus a count of 390 gives 10, which is shown as 5.
		int remaining = feedBack.num
				- FeedBack.getCharacterNum(feedBack.info.getText().toString());
		feedBack.zishu_textView.setText(remaining / 2 + "");
		if (remaining / 2 <= 0) {
			feedBack.zishu_textView.setTextColor(feedBack.getResources()
					.getColor(R.color.red));
		} else {
			feedBack.zishu_textView.setTextColor(feedBack.getResources()
					.getColor(R.color.black));
		}
		selectionStart = feedBack.info.getSelectionStart();
		selectionEnd = feedBack.info.getSelectionEnd();
		// Removes the character before the cursor. setText moves the cursor, so the end captured
		// before the delete is applied again.
		if (FeedBack.getCharacterNum(feedBack.info.getText().toString()) >= feedBack.num
				&& remaining / 2 >= 0) {
			e.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			feedBack.info.setText(e);
			feedBack.info.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
