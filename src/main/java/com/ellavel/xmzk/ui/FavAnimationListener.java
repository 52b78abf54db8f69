/*
 * Runs when the first flip of a title button ends. It applies the button's action, then posts a
 * FlipAnimationRunnable that turns the view from -180 back to 0 degrees. The fav button toggles
 * the current item in the listitemfa table, keyed by n_mark. The zhan button only swaps its image.
 */
package com.ellavel.xmzk.ui;

import android.view.View;
import android.view.animation.Animation;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

public class FavAnimationListener implements Animation.AnimationListener {
	final AnimArticleActivity activity;
	 View view;
	 
	 public FavAnimationListener(AnimArticleActivity activity,View view){
	    	this.activity = activity;
	        this.view = view;
	    }

	@Override
	public void onAnimationEnd(Animation animation) {
		switch (view.getId()) {
		case R.id.title_fav:
			// Single quotes in n_mark are doubled so the quoted literal stays valid; for example
			// a'b becomes 'a''b'.
			if (DatabaseHelper.getInstance().queryCount("listitemfa", "n_mark='"
					+ String.valueOf(this.activity.mCurrentItem.n_mark).replace("'", "''") + "'") > 0) {
				DatabaseHelper.getInstance().delete("listitemfa", "n_mark=?",
						new String[] { this.activity.mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				view.setBackgroundResource(R.drawable.fav_btn);
			} else {
				try {
					// show_type is set to "0" on the shared current item before it is inserted.
					this.activity.mCurrentItem.show_type = "0";
					DatabaseHelper.getInstance().insert(this.activity.mCurrentItem, "listitemfa");
					Utils.showToast("收藏成功");
					view.setBackgroundResource(R.drawable.faved_btn_n);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.title_zhan:
			view.setBackgroundResource(R.drawable.zhan_hong_n);
			break;
		}
		// This runs for every view id, so the flip back also happens when neither case matched.
		view.post(new FlipAnimationRunnable(this.activity ,view, -180,0));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
