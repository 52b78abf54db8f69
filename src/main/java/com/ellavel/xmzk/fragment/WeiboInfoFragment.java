/*
 * Shows one Weibo post as the list header and its comments as the rows. The post comes from the
 * hosting activity's intent extra "item". createHeaderView inflates the header once, keeps a view
 * holder in its tag, and refills it on every call. loadList fetches comment pages only when the
 * share-state preference is set. initViews puts the footer into its loading state. initListeners
 * creates the handler that hideLoading and refreshHeader post to, so it must run before either of
 * them.
 */
package com.ellavel.xmzk.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.ListFragment;
import com.ellavel.basefragment.RefreshTask;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Items;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.wb.WeiboApi;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboInfoFragment extends ListFragment {

	String bindUrl = "http://push.cms.example/wb/bind_v2.php";

	/**
	 * Creates the fragment and hands title and id to the base class's init.
	 */
	public static WeiboInfoFragment newInstance(String title, String id) {
		WeiboInfoFragment infof = new WeiboInfoFragment();
		infof.init(title, id);
		return infof;
	}

	@Override
	public View createItemView(View convertView, Entity object, int position) {
		Items sitem = (Items) object;
		return buildCommentView(convertView, sitem, position);
	}

	View headView;
	/**
	 * Formats the header's post time to the minute, without seconds.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * A new row is inflated on every call and convertView is not used. title holds the commenter's
	 * name, other holds the time text and des holds the comment body.
	 */
	public View buildCommentView(View convertView, Items sitem, int position) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.listitem_wb_comments, null);
		TextView titleTv = (TextView) view
				.findViewById(R.id.wb_commenter_name);
		titleTv.setText(sitem.title);
		TextView timeTv = (TextView) view.findViewById(R.id.wb_comment_time);
		timeTv.setText(sitem.other);
		TextView commentTv = (TextView) view.findViewById(R.id.wb_comment);
		commentTv.setText(sitem.des);
		return view;
	}

	@Override
	public View createHeaderView(Object data, int position) {
		ListItemViewHolder holder;
		// The header is inflated only on the first call. Later calls reuse the same view and
		// holder and overwrite their contents from the current intent item.
		if (headView == null) {
			headView = LayoutInflater.from(getActivity()).inflate(
					R.layout.wb_info_head, null);
			headView.setBackgroundColor(getResources().getColor(R.color.white));
			holder = new ListItemViewHolder();
			// The date, picture icon, avatar and name views are looked up in the activity's layout
			// rather than in headView, so they must exist in the activity's own view hierarchy.
			holder.createdTimeView = (TextView) activity.findViewById(R.id.info_date);
			holder.pictureIcon = (ImageView) activity
					.findViewById(R.id.info_no_pc);
			holder.profileImage = (ImageView) activity.findViewById(R.id.info_logo);
			holder.userNameView = (TextView) activity.findViewById(R.id.info_name);
			holder.statusTextView = (TextView) headView.findViewById(R.id.wb_text);
			holder.imageFrame = (FrameLayout) headView
					.findViewById(R.id.wb_myimageview);
			holder.retweetLayout = (LinearLayout) headView
					.findViewById(R.id.wv_retweeted);
			holder.retweetTextView = (TextView) headView.findViewById(R.id.wb_status);
			holder.retweetImageFrame = (FrameLayout) headView
					.findViewById(R.id.retweeted_myimageview);
			holder.sourceView = (TextView) headView.findViewById(R.id.wb_source);
			holder.commentCountView = (TextView) headView.findViewById(R.id.wb_pinglun_count);
			holder.repostCountView = (TextView) headView.findViewById(R.id.wb_zhuanfa_count);
			holder.retweetNameView = (TextView) headView.findViewById(R.id.wb_zf_username);
			headView.setTag(holder);
		} else {
			holder = (ListItemViewHolder) headView.getTag();
		}
		Intent intent = activity.getIntent();
		// Without the extra, the views keep whatever was last set, or their layout defaults on the
		// first call.
		WeiboItemInfo item = (WeiboItemInfo) intent.getSerializableExtra("item");
		if (item != null) {
			String firstImgPath = item.getThumbnail_pic();
			// The thumbnail is shown only when it is non-null and non-empty. The full-size URL
			// goes into the image view's tag for code that reads it later.
			if (!"".equals(firstImgPath) && firstImgPath != null) {
				ImageView imgPath = (ImageView) holder.imageFrame
						.findViewById(R.id.wb_myimageview_img);
				ShareApplication.imageLoader.displayImage(firstImgPath, imgPath);
				imgPath.setTag(item.original_pic);
				holder.pictureIcon.setVisibility(View.VISIBLE);
				holder.imageFrame.setVisibility(View.VISIBLE);
			} else {
				holder.imageFrame.setVisibility(View.GONE);
				holder.pictureIcon.setVisibility(View.GONE);
			}
			ShareApplication.imageLoader.displayImage(
					item.getProfile_image_url(), holder.profileImage);
			holder.userNameView.setText(item.getName());
			Date date = item.getCreated_at();
			// The item must carry a creation time, because the Date is passed straight to format.
			holder.createdTimeView.setText(dateFormat.format(date));
			holder.statusTextView.setText(item.getText());
			// The retweet block appears only for reposts. Its thumbnail follows the same
			// null-or-empty rule, and a present thumbnail also makes pictureIcon visible.
			if (item.getRetweeted() != null) {
				holder.retweetLayout.setVisibility(View.VISIBLE);// 可见
				holder.retweetNameView.setText(item.getRetweeted().getName());
				holder.retweetTextView.setText(item.getRetweeted().getText());
				String retweetedImgPath = item.getRetweeted().getThumbnail_pic();
				if (!"".equals(retweetedImgPath) && retweetedImgPath != null) {
					ImageView retweetedImg = (ImageView) holder.retweetImageFrame
							.findViewById(R.id.wb_retweeted__myimageview_img);
					retweetedImg.setTag(item.retweeted.original_pic);
					ShareApplication.imageLoader.displayImage(retweetedImgPath,retweetedImg);
					holder.pictureIcon.setVisibility(View.VISIBLE);
					holder.retweetImageFrame.setVisibility(View.VISIBLE);
				}else {
					holder.retweetImageFrame.setVisibility(View.GONE);
				}
			} else {
				holder.retweetLayout.setVisibility(View.GONE);
			}
			System.out.println("加载微博:");
			holder.commentCountView.setText(item.getcCount());
			holder.repostCountView.setText(item.getrCount());
			// Html.fromHtml turns the HTML source field into text. Concatenating it with the
			// prefix keeps the plain text and drops any spans.
			holder.sourceView.setText("来自" + Html.fromHtml(item.getSource()));

		}
		return headView;
	}

	@Override
	public boolean onItemSelected(Entity object, int position) {
		Items lItem = (Items) object;
		return isItemSelectable(lItem, position);
	}

	/**
	 * Every row counts as selectable, and onItemSelected returns this value.
	 */
	public boolean isItemSelectable(Items item, int position) {
		return true;
	}

	@Override
	public void hideLoading() {
		// The reset is posted to handler, which is assigned in initListeners.
		handler.post(new WeiboLoadingResetRunnable(this));
	}

	public void loadWeiboData() {
		new RefreshTask(this).execute(new Void[0]);
	}

	@Override
	public Data loadPage(String did, int page, int pageSize,
			String sina_user_id) {
		// Returns null. This fragment loads its rows through loadList.
		return null;
	}

	@Override
	public Data loadList(String d_type, String d_id, int page, int pageSize,
			boolean is_load, String sina_user_id) {
		Data d = new Data();
		// page is zero-based, e.g. page 0 and pageSize 20 ask for page 1 with 20 comments.
		String url = "https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid="
				+ d_id + "&page=" + (page + 1) + "&count=" + pageSize;

		// The header type is set to 1 whether or not comments are fetched.
		d.headtype = 1;
		// When the "p_share_state_settingsina" preference is false, no request is made and d is
		// returned without a fetched list. fetchComments gets the same one-based page number as
		// the URL.
		if (PerfHelper
				.getBooleanData("p_share_state_settingsina"))
			d.list = WeiboApi.fetchComments("sina", d_id, page + 1, pageSize);
		return d;
	}

	public void refreshHeader() {
		// Like hideLoading, this depends on handler having been created in initListeners.
		handler.post(new WeiboNoBindRunnable(this));
	}

	@Override
	public void initViews() {
		super.initViews();
		// the footer shows "loading" until the comments (or the not-bound text) replace it
		listView.addFooterView(footerView);
		loadingText.setText(activity.getResources().getString(R.string.loading));
		loadingView.setVisibility(View.VISIBLE);
		loadEnabled = false;
	}

	@Override
	public void initListeners() {
		footerView.setOnClickListener(new WeiboBindClickListener(this));
		// handler is created here, so hideLoading and refreshHeader can only post after this runs.
		handler = new WeiboInfoHandler(this);
	}
}
