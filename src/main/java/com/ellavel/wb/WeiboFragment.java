/*
 * Shows a user's microblog timeline as a load-more list. loadList fetches a page of statuses for
 * the given uid through WeiboApi.parseStatuses, createItemView binds each WeiboItemInfo to a
 * recycled row, and selecting a row opens the detail screen with the item as the "item" extra.
 * Picture views get a picture URL plus "b" as their tag, which WeiBoInfoActivity passes on as the
 * image path when tapped.
 */
package com.ellavel.wb;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.WeiboItemInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class WeiboFragment extends LoadMoreListFragment {
	
	/**
	 * 创建WeiboFragment时，进行新建
	 * @return WeiboFragment
	 */
	public static WeiboFragment newInstance(String name, String uid) {
		WeiboFragment f = new WeiboFragment();
		f.init(name, uid);
		return f;
	}

	/**
	 * 获取微博Item视图
	 */
	@Override
	public View createItemView(View view, Entity item, int i) {
		WeiboItemInfo listItem = (WeiboItemInfo) item;
		return bindItemView(view, listItem, i);
	}

	/**
	 * 绑定WeiboItem视图
	 */
	public View bindItemView(View view, WeiboItemInfo weiboItem, int position) {
		// 存储Item中的所有的对象，避免每次使用findView
		// 提高运行效率
		ItemViewHolder holder = null;
		// A fresh row is inflated once and its child views cached in an ItemViewHolder stored as
		// the tag; recycled rows take the holder back from the tag.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					WeiboLayouts.wb_list_items, null);
			holder = new ItemViewHolder();
			holder.timeView = (TextView) view
					.findViewById(WeiboIds.wb_create_time);
			holder.picView = (ImageView) view
					.findViewById(WeiboIds.wb_no_pc);
			holder.avatarView = (ImageView) view
					.findViewById(WeiboIds.wb_user_img);
			holder.nameView = (TextView) view
					.findViewById(WeiboIds.wb_user_name);
			holder.textView = (TextView) view.findViewById(WeiboIds.wb_text);
			holder.picContainer = (FrameLayout) view
					.findViewById(WeiboIds.wb_myimageview);
			holder.retweetLayout = (LinearLayout) view
					.findViewById(WeiboIds.wv_retweeted);
			holder.retweetTextView = (TextView) view
					.findViewById(WeiboIds.wb_status);
			holder.retweetPicContainer = (FrameLayout) view
					.findViewById(WeiboIds.retweeted_myimageview);
			holder.sourceView = (TextView) view
					.findViewById(WeiboIds.wb_source);
			holder.commentCountView = (TextView) view
					.findViewById(WeiboIds.wb_pinglun_count);
			holder.repostCountView = (TextView) view
					.findViewById(WeiboIds.wb_zhuanfa_count);
			holder.retweetNameView = (TextView) view
					.findViewById(WeiboIds.wb_zf_username);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		/*
		 * 获取当前需要展示的微博信息
		 */
		if (weiboItem != null) {
			String pic = weiboItem.getThumbnail_pic();

			// Null and empty thumbnails both hide the picture; "".equals(null) is false, so
			// checking it first is harmless.
			if (!"".equals(pic) && pic != null) {
				ImageView iv = (ImageView) holder.picContainer
						.findViewById(WeiboIds.wb_myimageview_img);
				ShareApplication.imageLoader.displayImage(pic, iv);
				// The tag is the original picture URL with "b" appended, sent on tap as the "path"
				// extra to the image viewer.
				iv.setTag(weiboItem.original_pic + "b");
				holder.picView.setVisibility(View.VISIBLE);
				holder.picContainer.setVisibility(View.VISIBLE);
			} else {
				// Visibility is set on both branches because a recycled row may still show the
				// previous item's picture.
				holder.picContainer.setVisibility(View.GONE);
				holder.picView.setVisibility(View.GONE);
			}
			ShareApplication.imageLoader.displayImage(weiboItem.getProfile_image_url(),
					holder.avatarView);
			holder.nameView.setText(weiboItem.getName());
			Date date = weiboItem.getCreated_at();

			// created_at must be non-null; dateFormat renders it as year-month-day hours:minutes.
			holder.timeView.setText(dateFormat.format(date));
			holder.textView.setText(weiboItem.getText());
			if (weiboItem.getRetweeted() != null) {
				holder.retweetLayout.setVisibility(View.VISIBLE);
				holder.retweetNameView.setText(weiboItem.getRetweeted().getName());
				holder.retweetTextView.setText(weiboItem.getRetweeted().getText());
				 String retweetSrc =
				 weiboItem.getRetweeted().getThumbnail_pic();
				 if (!"".equals(retweetSrc)&&retweetSrc!=null) {
				 ImageView retweetiv=(ImageView)
				 holder.retweetPicContainer.findViewById(WeiboIds.wb_retweeted__myimageview_img);
				 // Retweet images are tagged with bmiddle_pic plus "b", while the view itself
				 // loads the thumbnail.
				 retweetiv.setTag(weiboItem.retweeted.getBmiddle_pic() + "b");
				 ShareApplication.imageLoader.displayImage(retweetSrc,retweetiv);
				 holder.picView.setVisibility(View.VISIBLE);
				 holder.retweetPicContainer.setVisibility(View.VISIBLE);
				 }else {
				 holder.retweetPicContainer.setVisibility(View.GONE);
				 }

			} else {
				// Hiding the whole retweet layout also hides its picture container, so that
				// container is not touched here.
				holder.retweetLayout.setVisibility(View.GONE);
			}
			holder.commentCountView.setText(weiboItem.getcCount());
			holder.repostCountView.setText(weiboItem.getrCount());
			// Html.fromHtml strips the source's markup; concatenating the Spanned result keeps
			// only its plain text.
			holder.sourceView.setText("来自"
					+ Html.fromHtml(weiboItem.getSource()));
		}
		return view;
	}

	/**
	 * 生成该Item的View
	 */
	@Override
	public View createHeaderView(Entity item) {
		WeiboItemInfo listItem = (WeiboItemInfo) item;
		// Header views come from the base class's createHeaderView, not from bindItemView.
		return createItemView(listItem);
	}

	/**
	 * 创建ItemView
	 * 
	 * @param weiboItem
	 * @return
	 */
	public View createItemView(WeiboItemInfo weiboItem) {
		activity.getIntent().getSerializableExtra("item");
		return super.createHeaderView(weiboItem);
	}

	@Override
	public Data loadPage(String path, int page, int pagesize,
			String deviceID) {
		return null;
	}

	@Override
	public boolean onItemSelected(Entity item, int i) {
		WeiboItemInfo listItem = (WeiboItemInfo) item;
		return openInfo(listItem, i);
	}

	/**
	 * 获取微博信息，并进行信息的显示
	 * 
	 * @param weiboItem
	 *            微博Item信息
	 */
	public boolean openInfo(WeiboItemInfo weiboItem, int i) {
		Intent intent = new Intent();
		intent.setAction(activity.getResources().getString(
				WeiboStrings.activity_wb_info));

		// The whole item goes in as the "item" extra, which WeiBoInfoActivity reads to build its
		// fragment and the comment screen's sid; the method always returns true.
		intent.putExtra("item", weiboItem);
		activity.startActivity(intent);
		return true;
	}

	/**
	 * One pattern, shared by every row this fragment binds.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	@Override
	public Data loadList(String url, String screen_name, int page,
			int count, boolean isHead, String deviceID) throws ParseException,
			JSONException {
		// Each load resets the base class's page size to 5, whatever was set before.
		pageSize = 5;
		Data data = new Data();
		// page is sent plus one, so page 0 requests page=1; screen_name goes out as the uid and
		// count as the page length.
		data.list = WeiboApi
				.parseStatuses("https://api.weibo.com/2/statuses/user_timeline.json?source="
						+ "YOUR_WEIBO_APP_KEY"
						+ "&uid="
						+ screen_name
						+ "&page="
						+ (page + 1) + "&count=" + count);
		return data;
	}
}
