/*
 * Shows a Weibo user's timeline as cards with avatar, name, time, text, an optional thumbnail, an
 * optional retweet block with its own thumbnail, comment and repost counts, and the source.
 * loadList builds the user_timeline request, and WeiboApi.parseStatuses returns the rows. Row
 * views cache their children in a ListItemViewHolder stored as the view tag. Tapping a row opens
 * the detail activity with that status.
 */
package com.ellavel.xmzk.fragment;

import android.app.Activity;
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
import com.ellavel.wb.WeiboApi;
import com.ellavel.xmzk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

/**
 * Timeline of one Weibo user. key is used as the uid, and paging is driven by loadList
 * alone.
 */
public class WeiboFragment extends LoadMoreListFragment {

	/**
	 * listType is stored as key by init.
	 */
	public static WeiboFragment newInstance(String channel, String listType) {
		WeiboFragment fragment = new WeiboFragment();
		fragment.init(channel, listType);
		return fragment;
	}

	@Override
	public View createItemView(View v, Entity entity, int position) {
		return bindItemView(v, (WeiboItemInfo) entity, position);
	}
	/**
	 * One formatter instance is reused for every row and prints year-month-day hour:minute.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * A new view is inflated and its children are looked up once into a holder kept as the tag. A
	 * reused v must carry that holder as its tag. A null item returns the view without rebinding
	 * it.
	 */
	public View bindItemView(View v, WeiboItemInfo item, int position) {
		ListItemViewHolder holder;
		if(v == null){
			v = LayoutInflater.from(getActivity()).inflate(R.layout.wb_list_items, null);
			holder = new ListItemViewHolder();
			holder.createdTimeView = (TextView) v.findViewById(R.id.wb_create_time);
			holder.pictureIcon=(ImageView) v.findViewById(R.id.wb_no_pc);
			holder.profileImage = (ImageView) v.findViewById(R.id.wb_user_img);
			holder.userNameView = (TextView) v.findViewById(R.id.wb_user_name);
			holder.statusTextView = (TextView) v.findViewById(R.id.wb_text);
			holder.imageFrame = (FrameLayout) v.findViewById(R.id.wb_myimageview);
			holder.retweetLayout = (LinearLayout) v.findViewById(R.id.wv_retweeted);
			holder.retweetTextView = (TextView) v.findViewById(R.id.wb_status);
			holder.retweetImageFrame = (FrameLayout) v.findViewById(R.id.retweeted_myimageview);
			holder.sourceView = (TextView) v.findViewById(R.id.wb_source);
			holder.commentCountView = (TextView) v.findViewById(R.id.wb_pinglun_count);
			holder.repostCountView = (TextView) v.findViewById(R.id.wb_zhuanfa_count);
			holder.retweetNameView = (TextView) v.findViewById(R.id.wb_zf_username);
			v.setTag(holder);
		}else{
			holder = (ListItemViewHolder) v.getTag();
		}
		if(item != null){
			String picPath = item.getThumbnail_pic();
			// An empty or null thumbnail hides both the image container and pictureIcon.
			if(!""	.equals(picPath) && picPath != null){
				// The thumbnail is displayed while the view tag holds item.original_pic.
				ImageView imgView = ((ImageView)holder.imageFrame.findViewById(R.id.wb_myimageview_img));
				ShareApplication.imageLoader.displayImage(picPath, imgView);
				imgView.setTag(item.original_pic);
				holder.pictureIcon.setVisibility(View.VISIBLE);
				holder.imageFrame.setVisibility(View.VISIBLE);
			}else{
				holder.imageFrame.setVisibility(View.GONE);
				holder.pictureIcon.setVisibility(View.GONE);
			}
			ShareApplication.imageLoader.displayImage(item.getProfile_image_url(), holder.profileImage);
			holder.userNameView.setText(item.getName());
            Date createdAt = item.getCreated_at();
            String info;
			info=timeFormat.format(createdAt);
			holder.createdTimeView.setText(info);
			holder.statusTextView.setText(item.getText());
			// The retweet block is shown only when a retweeted status exists, with that status's
			// name and text.
			if(item.getRetweeted()!=null){
				holder.retweetLayout.setVisibility(View.VISIBLE);
				holder.retweetNameView.setText(item.getRetweeted().getName());
				holder.retweetTextView.setText(item.getRetweeted().getText());
				String pictureState = item.getRetweeted().getThumbnail_pic(); //图片是否存在
				if(!""	.equals(pictureState) && pictureState != null){
					// The retweet image is tagged with the retweet's bmiddle_pic while the
					// thumbnail is displayed.
					ImageView imgViews = (ImageView) holder.retweetImageFrame.findViewById(R.id.wb_retweeted__myimageview_img);
					imgViews.setTag(item.retweeted.getBmiddle_pic());
					ShareApplication.imageLoader.displayImage(pictureState, imgViews);
					// A retweet picture re-shows pictureIcon. A retweet without one does not hide
					// it.
					holder.pictureIcon.setVisibility(View.VISIBLE);
					holder.retweetImageFrame.setVisibility(View.VISIBLE);
				}else{
					holder.retweetImageFrame.setVisibility(View.GONE);
				}
			}else{
				holder.retweetLayout.setVisibility(View.GONE);
			}
			holder.commentCountView.setText(item.getcCount());
			holder.repostCountView.setText(item.getrCount());
			// Html.fromHtml turns the source HTML into a Spanned, and the string concatenation
			// then flattens it to plain text, so no styling or links remain.
			holder.sourceView.setText("来自"+Html.fromHtml(item.getSource()));
		}
		return v;
	}

	@Override
	public View createHeaderView(Entity entity) {
		return createItemView((WeiboItemInfo) entity);
	}

	/**
	 * The header comes from the base class's createHeaderView for this item.
	 */
	public View createItemView(WeiboItemInfo item) {
		Activity activity = (Activity) this.activity;
		Intent intent = activity.getIntent();
		intent.getSerializableExtra("item");
		return super.createHeaderView(item);
	}

	@Override
	public Data loadPage(String urlString, int pageIndex, int listid,String extra) {
		return null;
	}

	@Override
	public Data loadList(String urlString, String listtype, int pageIndex, int listid, boolean reset, String extra) throws ParseException, JSONException {
		// pageSize is reset to 5 on every fetch. The API page is 1-based, so pageIndex 0 requests
		// page=1, with that page size as count.
		pageSize = 5;
		Data data = new Data();
		// For example, pageIndex 2 with a uid in listtype requests page=3&count=5. reset and extra
		// play no part in the request.
		data.list = WeiboApi.parseStatuses("https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid="+listtype+"&page="+(pageIndex+1)+"&count="+pageSize);
		return data;
	}

	@Override
	public boolean onItemSelected(Entity item, int position) {
		return openItem((WeiboItemInfo) item, position);
	}

	/**
	 * Starts the detail activity with only the tapped status, does no adapter or null check, and
	 * always returns true.
	 */
	public boolean openItem(WeiboItemInfo item, int position) {
			Intent intent = new Intent();
			intent.setAction(activity.getResources().getString(R.string.activity_wb_info));
			intent.putExtra("item", item);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_down_in,
					R.anim.stay_older_out);
		return true;
	}
}
