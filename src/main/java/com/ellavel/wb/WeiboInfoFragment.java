/*
 * Shows one Weibo post as a list header, with its comments as rows below, built on a shared
 * ListFragment base. The header is inflated once and keeps a holder of its views in its tag. Each
 * createHeaderView call refills it from the WeiboItemInfo serialized into the activity intent
 * under "item". loadList asks WeiboApi for comments only when the Sina share setting is on.
 * hideLoading and notifyDataChanged post runnables to the handler field, which initListeners sets
 * to a FragmentHandler.
 */
package com.ellavel.wb;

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
import com.utils.PerfHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboInfoFragment extends ListFragment{
	String bindUrl = "http://push.cms.example/wb/bind_v2.php";
	View headerView;
	/**
	 * The pattern gives minute precision in 24-hour time.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Creates the fragment and passes sname and sub to the base init before the fragment is
	 * attached.
	 */
	public static WeiboInfoFragment newInstance(String sname,String sub) {
		WeiboInfoFragment fragment = new WeiboInfoFragment();
		fragment.init(sname, sub);
		return fragment;
	}

	@Override
	public View createItemView(View convertView, Entity item, int position) {
		return buildCommentView(convertView, (Items) item, position);
	}

	public View buildCommentView(View convertView, Items item, int position) {
		// convertView is not reused, so each call inflates a fresh row.
		View layout =  LayoutInflater.from(activity).inflate(WeiboLayouts.listitem_wb_comments, null);
		TextView name = (TextView) layout.findViewById(WeiboIds.wb_commenter_name);
		name.setText(item.title);
		TextView time = (TextView) layout.findViewById(WeiboIds.wb_comment_time);
		time.setText(item.other);
		TextView comment = (TextView) layout.findViewById(WeiboIds.wb_comment);
		comment.setText(item.des);
		// Even positions get d_selector and odd positions get s_selector, so rows 0 and 2 share a
		// background and row 1 differs.
		if(position%2==0){
			layout.setBackgroundResource(WeiboDrawables.d_selector);
		}else{
			layout.setBackgroundResource(WeiboDrawables.s_selector);
		}
		return layout;
	}

	@Override
	public View createHeaderView(Object type, int headtype) {
		ItemViewHolder holder = null;
		// The header is built once per fragment; later calls reuse it and read the holder back
		// from its tag.
		if(headerView == null){
			headerView = LayoutInflater.from(getActivity()).inflate(WeiboLayouts.wb_info_head, null);
			holder = new ItemViewHolder();
			// These four views are looked up on the activity rather than on the header, so they
			// come from the activity's layout.
			holder.timeView = (TextView) activity.findViewById(WeiboIds.info_date);
			holder.picView = (ImageView) activity.findViewById(WeiboIds.info_no_pc);
			holder.avatarView = (ImageView) activity.findViewById(WeiboIds.info_logo);
			holder.nameView= (TextView) activity.findViewById(WeiboIds.info_name);
			holder.textView = (TextView) headerView.findViewById(WeiboIds.wb_text);		
			holder.picContainer= ((FrameLayout)headerView.findViewById(WeiboIds.wb_myimageview));
			holder.retweetLayout= (LinearLayout) headerView.findViewById(WeiboIds.wv_retweeted);
			holder.retweetTextView= ((TextView)headerView.findViewById(WeiboIds.wb_status));
			holder.retweetPicContainer= (FrameLayout) headerView.findViewById(WeiboIds.retweeted_myimageview);
			holder.sourceView= (TextView) headerView.findViewById(WeiboIds.wb_source);
			holder.commentCountView= (TextView) headerView.findViewById(WeiboIds.wb_pinglun_count);
			holder.repostCountView= (TextView) headerView.findViewById(WeiboIds.wb_zhuanfa_count);
			holder.retweetNameView = (TextView) headerView.findViewById(WeiboIds.wb_zf_username);
			headerView.setTag(holder);
		}else{
			holder = (ItemViewHolder) headerView.getTag();
		}
		// When the "item" extra is absent, the header is returned unfilled, or with whatever a
		// previous call put in it.
		WeiboItemInfo weiboItem =(WeiboItemInfo) activity.getIntent().getSerializableExtra("item");
		if(weiboItem!=null){
			String picPath = weiboItem.getThumbnail_pic();
			// A null path and an empty path both count as no picture, which hides the container
			// and the picture indicator.
			if(!"".equals(picPath)&&picPath!=null){
				ImageView head_img = (ImageView) holder.picContainer.findViewById(WeiboIds.wb_myimageview_img);
				head_img.setOnTouchListener(new ShowTouchListener(this));
				ShareApplication.imageLoader.displayImage(picPath, head_img);
				// The tag carries original_pic followed by "b", which is separate from the
				// thumbnail URL being displayed.
				head_img.setTag(weiboItem.original_pic+"b");
				holder.picView.setVisibility(View.VISIBLE);
				holder.picContainer.setVisibility(View.VISIBLE);
			}else{
				holder.picContainer.setVisibility(View.GONE);
				holder.picView.setVisibility(View.GONE);
			}
			
			ShareApplication.imageLoader.displayImage(weiboItem.getProfile_image_url(), holder.avatarView);
			holder.nameView.setText(weiboItem.getName());
			Date date = weiboItem.getCreated_at();						
			// A null creation date would make format throw, so the item must carry one.
			holder.timeView.setText(sdf.format(date));
			holder.textView.setText(weiboItem.getText());			
			if(weiboItem.getRetweeted()!=null){
				holder.retweetLayout.setVisibility(View.VISIBLE);
				holder.retweetNameView.setText(weiboItem.getRetweeted().getName());
				holder.retweetTextView.setText(weiboItem.getRetweeted().getText());
				String rPicPath = weiboItem.getRetweeted().getThumbnail_pic();
				if(!"".equals(rPicPath)&&rPicPath!=null){
					ImageView list_img = (ImageView) holder.retweetPicContainer.findViewById(WeiboIds.wb_retweeted__myimageview_img);
					list_img.setOnTouchListener(new PostTouchListener(this));
					list_img.setTag(weiboItem.retweeted.original_pic+"b");
					ShareApplication.imageLoader.displayImage(rPicPath, list_img);
					// A retweet picture also turns on the shared picture indicator, even when the
					// main post has no picture.
					holder.picView.setVisibility(View.VISIBLE);
					holder.retweetPicContainer.setVisibility(View.VISIBLE);
				}else{
					holder.retweetPicContainer.setVisibility(View.GONE);
				}
			}else{
				holder.retweetLayout.setVisibility(View.GONE);
			}
			holder.commentCountView.setText(weiboItem.getcCount());
			holder.repostCountView.setText(weiboItem.getrCount());
			// getSource holds HTML, so fromHtml removes the markup. Joining the result to the "来自"
			// prefix turns it into plain text, so any link spans are lost.
			holder.sourceView.setText("来自"+Html.fromHtml(weiboItem.getSource()));
		}
		return headerView;
	}
	@Override
	public Data loadPage(String sname, int type, int page, String disid) {
		return null;
	}
	@Override
	public Data loadList(String sname, String sub, int page, int count,
			boolean isforce, String types) {
		String url = "";
		Data mdata = new Data();
		url = "https://api.weibo.com/2/statuses/user_timeline.json?" + "source=" + "YOUR_APP_KEY"
		+"&uid="+sub+"&page="+(1+page)+"&count="+count;
		mdata.headtype = 1;
		// With the Sina share state off, list is never assigned and the caller gets a Data without
		// comments.
		if(PerfHelper.getBooleanData("p_share_state_settingsina")){
			mdata.list = WeiboApi.fetchComments("sina",sub,1+page,count);
		}
		return mdata;
	}
	@Override
	public boolean onItemSelected(Entity item, int position) {
		return isItemSelectable((Items) item, position);
	}
	public boolean isItemSelectable(Items item, int position){
		return true;
	}
	public View.OnClickListener clickListener = new ImageClickListener(this);
	
	@Override
	public void initViews() {
		super.initViews();
		// Shows the loading text and view straight away and sets loadEnabled to false.
		loadingText.setText(activity.getResources().getString(WeiboStrings.loading));
		loadingView.setVisibility(View.VISIBLE);
		loadEnabled = false;
	}
	
	@Override
	public void hideLoading() {
		// Posting moves the work onto the handler's thread, so this can be called from a
		// background task.
		handler.post(new LoadingRunnable(this));
	}
	
	@Override
	public void initListeners() {
		// The handler is created here, and hideLoading and notifyDataChanged post to it.
		footerView.setOnClickListener(new ShareClickListener(this));
		handler = new FragmentHandler(this);
	}
	
	public void loadInBackground() {
		// Each call starts a new RefreshTask bound to this fragment, so overlapping calls run
		// separate tasks.
		new RefreshTask(this).execute();
	}
	
	public void notifyDataChanged() {
		handler.post(new NoBindRunnable(this));
	}
}
