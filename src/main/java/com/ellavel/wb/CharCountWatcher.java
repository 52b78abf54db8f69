/*
 * Keeps a remaining-count label in step with the activity's edit box: after each edit it subtracts
 * the measured length from num, shows half the difference, turns it red below zero, and trims one
 * character before the cursor when the length is num or one above.
 */
package com.ellavel.wb;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {
	private CharSequence text;
	private int selectionStart;
	private int selectionEnd;
	final WeiboCommentActivity activity;

	CharCountWatcher(WeiboCommentActivity weiboCommentActivity) {
		activity = weiboCommentActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int remaining = 0;
		remaining = activity.num - activity.getCharacterNum(activity.editText.getText().toString());
		activity.zishu_textView.setText(remaining / 2 + "");
		// Integer division truncates toward zero: with num 280 and a measured length of 281,
		// remaining is -1 and shows 0 in black; at 282 it shows -1 in red.
		if (remaining / 2 <= -1)
			activity.zishu_textView.setTextColor(activity.getResources().getColor(WeiboColors.wb_red));
		else
			activity.zishu_textView.setTextColor(activity.getResources().getColor(WeiboColors.wb_black));
		selectionStart = activity.editText.getSelectionStart();
		selectionEnd = activity.editText.getSelectionEnd();
		int postion = activity.getCharacterNum(activity.editText.getText().toString());
		if (postion >= activity.num && remaining / 2 >= 0) {
			
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.editText.setText(s);
			activity.editText.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

}
