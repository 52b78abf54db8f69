/*
 * When clicked, opens the comment-writing screen for the current article.
 */
package com.ellavel.xmzk.ui;

import android.content.Intent;
import android.view.View;

import com.ellavel.xmzk.R;

class ArticleCommentsClickListener implements View.OnClickListener {
	final ArticleCommentsActivity activity;
	ArticleCommentsClickListener(ArticleCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("id", activity.mId);
		// The target is resolved by an action string from resources rather than by class, and the
		// article id travels as the "id" extra.
		intent.setAction(activity.getResources().getString(R.string.activity_article_comment));
		activity.startActivity(intent);
		// The transition must be set right after startActivity to apply to this launch.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.sink_out);
	}
}
