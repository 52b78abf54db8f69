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
	public void afterTextChanged(Editable arg0) {
		int c = 0;
		c = activity.num - activity.getCharacterNum(activity.editText.getText().toString());
		activity.zishu_textView.setText(c / 2 + "");
		if (c / 2 <= -1)
			activity.zishu_textView.setTextColor(activity.getResources().getColor(WeiboColors.wb_red));
		else
			activity.zishu_textView.setTextColor(activity.getResources().getColor(WeiboColors.wb_black));
		selectionStart = activity.editText.getSelectionStart();
		selectionEnd = activity.editText.getSelectionEnd();
		int postion = activity.getCharacterNum(activity.editText.getText().toString());
		if (postion >= activity.num && c / 2 >= 0) {
			
			arg0.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.editText.setText(arg0);
			activity.editText.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		text = s;
	}

}
