/*
 * Completes a title button's flip. When the animation on the view ends, it applies the button's
 * action and new image, then posts a GuanlianFlipAnimation from -90 to 0 degrees to turn the
 * button back. The favourite button toggles the current item in listitemfa. The title_zhan button
 * only changes its image.
 */
package com.ellavel.xmzk.ui;

import android.view.View;
import android.view.animation.Animation;

import com.ellavel.dao.DatabaseHelper;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;

public class GuanlianTitleAnimationListener implements Animation.AnimationListener {
	final GuanlianArticleActivity activity;
	View view;

	public GuanlianTitleAnimationListener(GuanlianArticleActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
		switch (view.getId()) {
		case R.id.title_fav:
			// quotes are doubled so the mark cannot break out of the SQL literal
			String escapedMark = String.valueOf(activity.mCurrentItem.n_mark).replace("'", "''");
			// A row with this mark means the item is already favourited, so this tap removes it.
			if (DatabaseHelper.getInstance().getCount("listitemfa", "n_mark='" + escapedMark + "'") > 0) {
				DatabaseHelper.getInstance().delete("listitemfa", "n_mark=?",
						new String[] { activity.mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				view.setBackgroundResource(R.drawable.fav_btn);
			} else {
				try {
					// show_type is set to "0" on the shared current item itself, so the change
					// remains after saving.
					activity.mCurrentItem.show_type = "0";
					DatabaseHelper.getInstance().insert(activity.mCurrentItem, "listitemfa");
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
		default:
			break;
		}
		// The return flip is posted for every view id, including ids with no case above.
		view.post(new GuanlianFlipAnimation(activity, view, -90, 0));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
