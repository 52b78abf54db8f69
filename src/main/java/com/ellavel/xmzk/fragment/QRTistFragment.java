/*
 * Shows a list of groups, where each YCItem carries a header entry and a sorted list of child
 * Listitems, loaded from the "qrtlist" API or, for keys starting with "FAV_TAG", from
 * DataRepository. parseData builds the groups: the content entry whose id is 1 fills the group's
 * own fields, and every other entry becomes a child. getView draws a group, and when its other1 is
 * "1" it inflates the children through bindChildren and bindChildView. onClick routes clicks on
 * the icon, forward and comment views, which get their data from the view tags set during binding.
 * Forwarding goes through selectedItem, shareUrl, the ShareHandler and LoadShareImageThread, and
 * it needs the wxApi that initViews creates and registers.
 */
package com.ellavel.xmzk.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.data.DataRepository;
import com.ellavel.data.ImageLoader;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Items;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.entity.YCItem;
import com.ellavel.xmzk.ui.HomeActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRTistFragment extends LoadMoreListFragment  implements View.OnClickListener{
	/**
	 * Created and registered in initViews with the app id from resources.
	 */
	public IWXAPI wxApi;
	public Items selectedItem;
	/**
	 * Both fade durations are set to 300 ms in initViews.
	 */
	Animation fadeIn = new AlphaAnimation(0.1f, 1.0f);
	Animation fadeOut = new AlphaAnimation(1.0f, 0.2f);

	/**
	 * Inflated once and then shared by both header methods, which rebind its children on each
	 * call.
	 */
	View headerView;
	ImageView imageView;
	ProgressBar progressBar;

	/**
	 * Child i uses qrtIcons[i]; children past the seventh show no number.
	 */
	int[] qrtIcons = {R.drawable.listitem_qrt_1,R.drawable.listitem_qrt_2,R.drawable.listitem_qrt_3,R.drawable.listitem_qrt_4,
			R.drawable.listitem_qrt_5,R.drawable.listitem_qrt_6,R.drawable.listitem_qrt_7};

	public QRTistFragment() {
	}

	public static QRTistFragment newInstance(String url,String format) {
		QRTistFragment fragmnet = new QRTistFragment();
		fragmnet.init(url, format);
		return fragmnet;
	}

	
	@Override
	public View createItemView(View convertView, Entity entity, int position) {
		return getView(convertView,(Listitem) entity, position);
	}

	/**
	 * A view is inflated only when none is passed in, and a ViewHolder is created only when the
	 * view has no tag yet; later binds reuse that holder.
	 */
	public View getView(View convertView, Listitem entity, int position) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_qrt, null);
		}
		if (convertView.getTag() == null) {
			holder = new ViewHolder(this);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.listitem_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.listitem_title);
			holder.desText = (TextView) convertView.findViewById(R.id.listitem_des);
			holder.childContainer = (LinearLayout) convertView.findViewById(R.id.listitem_content);
			holder.expandView = convertView.findViewById(R.id.listitem_descontent);
			holder.dateText = (TextView) convertView.findViewById(R.id.listitem_date);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.listitem_flag);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.listitem_icon);
			
			holder.commentButton = convertView.findViewById(R.id.listitem_qrt_comment);
			holder.forwardButton = convertView.findViewById(R.id.listitem_qrt_forword);
			holder.bottomDivider = convertView.findViewById(R.id.listitem_line);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An other1 of "1" draws the row expanded, and any other value draws it collapsed.
		// Expanded rows rebuild their child views on every bind.
		if (entity.other1.equals("1")) {
			// 展开
			holder.arrowImage.startAnimation(rotateUp(holder.arrowImage));
			holder.childContainer.setVisibility(View.VISIBLE);
			holder.childContainer.removeAllViews();
			holder.expandView.setVisibility(View.VISIBLE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
			// The cast assumes every row entity is a YCItem; its li list holds the children that
			// parseData kept apart from the id-1 entry.
			bindChildren(holder,((YCItem) entity).li,position);
		} else {
			// 收起
			holder.childContainer.setVisibility(View.GONE);
			holder.expandView.setVisibility(View.GONE);
			holder.bottomDivider.setVisibility(View.GONE);
		}

		holder.titleText.setText(entity.title);
		holder.desText.setText(entity.des);
		
		// This fragment handles both buttons. The entity stored in each tag is what onClick reads
		// back as Items.
		holder.forwardButton.setOnClickListener(this);
		holder.commentButton.setOnClickListener(this);
		holder.commentButton.setTag(entity);
		holder.forwardButton.setTag(entity);
		

		holder.dateText.setText(entity.other3);
		// Icons are shown only for paths longer than 10 characters, so a shorter path hides the
		// image view. The icon path goes into the tag, where the listitem_icon case in onClick
		// reads it.
		if (entity.icon != null && entity.icon.length() > 10) {
			String url = ApiUrls.baseUrl + entity.icon;
			ShareApplication.imageLoader.displayImage(url, holder.iconImage);
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.iconImage.setTag(entity.icon);
		} else {
			holder.iconImage.setImageDrawable(null);
			holder.iconImage.setVisibility(View.GONE);
		}
		holder.iconImage.setOnClickListener(this);
		return convertView;
	}

	@Override
	public View createHeaderView(Entity header) {
		return getHeaderView((Listitem) header);
	}

	/**
	 * iconLayoutParams comes from initViews, so this must not run before initViews has run.
	 */
	public View getHeaderView(Listitem header) {

		if (headerView == null) {
			headerView = LayoutInflater.from(activity).inflate(R.layout.listhead, null);
		}

		TextView titleText = (TextView) headerView.findViewById(R.id.head_title);
		ImageView iconImage = (ImageView) headerView.findViewById(R.id.head_icon);
		iconImage.setLayoutParams(iconLayoutParams);
		String url = ApiUrls.baseUrl + header.icon;
		ShareApplication.imageLoader.displayImage(url, iconImage);
		titleText.setText(header.title);
		return headerView;
	}
	
	@Override
	public View createHeaderView(Object header,int count) {

		if (headerView == null) {
			headerView = LayoutInflater.from(activity).inflate(R.layout.listhead, null);
		}

		TextView titleText = (TextView) headerView.findViewById(R.id.head_title);
		ImageView iconImage = (ImageView) headerView.findViewById(R.id.head_icon);
		iconImage.setLayoutParams(iconLayoutParams);
		
		return headerView;
	}

	/**
	 * Turns from 180 to 360 degrees around the view's centre over 300 ms. fillAfter keeps the
	 * final angle, and the pivot uses the view's current size, which is 0 before layout.
	 */
	public Animation rotateUp(View view) {
		Animation animation = new RotateAnimation(180, 360,
				view.getWidth() / 2, view.getHeight() / 2);
		animation.setFillAfter(true);
		animation.setDuration(300);
		return animation;
	}

	@Override
	public Data parseData(String response) throws JSONException {
		Data container = new Data();
		JSONObject root = new JSONObject(response);
		if (root.has("code")) {
 			int code = root.getInt("code");
 			if (code == 0) {
 				String msg = root.getString("msg");
 				throw new JsonFailure(msg);
 			}
 		}
		JSONArray list = root.getJSONArray("list");
		int i = 0;
		int l = list.length();
		ArrayList<Items> items = new ArrayList<Items>();
		for (; i < l; i++) {
			JSONObject objItem = list.getJSONObject(i);
			YCItem item = new YCItem();
			// "time" is stored in other3, which getView shows as the date text.
			item.other3 = objItem.getString("time");
			item.li = new ArrayList<Listitem>();
			if(objItem.has("content")){
				JSONArray childlist = objItem.getJSONArray("content");
				int childi = 0;
				int childl = childlist.length();
				for (; childi < childl; childi++) {
 					JSONObject obj = childlist.getJSONObject(childi);
					// Several id-1 entries in one group each overwrite the group's fields, so the
					// last one wins. The JSON key "dec" feeds des in both branches.
					if (obj.getInt("id") == 1) {
						item.nid = obj.getString("id");
						item.other2 = obj.getInt("id")+"";
						item.des = obj.getString("dec");
						item.title = obj.getString("title");
						item.u_date = obj.getString("adddate");
						item.icon = obj.getString("icon");
						if (obj.has("count")) {
							item.other = obj.getString("count");
						}
						item.getMark();
					} else {
						Listitem childItem = new Listitem();
						childItem.nid = obj.getString("id");
						childItem.des = obj.getString("dec");
						childItem.other2 = obj.getInt("id")+"";
						childItem.title = obj.getString("title");
						childItem.u_date = obj.getString("adddate");
						childItem.icon = obj.getString("icon");
						if (obj.has("count")) {
							childItem.other = obj.getString("count");
						}
						childItem.getMark();
						item.li.add(childItem);
					}
				}
			}
			// Children are ordered by ListItemComparator after all entries of the group are read.
			Collections.sort(item.li, new ListItemComparator(this));
			items.add(item);
		}
		container.list = items;
		return container;
	}

	@Override
	public Data loadList(String baseUrl, String listType, int pageIndex,int loadCount, boolean loadFirst, String sa) throws JSONException {
		if (listType.startsWith("FAV_TAG")) {
			return DataRepository.loadListData(listType.replace("FAV_TAG", ""),pageIndex, loadCount);
		} else {
			baseUrl = ApiUrls.baseUrl+"/api_v2.php?action=qrtlist";
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			// The offset counts items, not pages: pageIndex 2 with loadCount 10 asks for offset
			// 20.
			values.add(new BasicNameValuePair("offset", new StringBuilder().append(pageIndex * loadCount).toString()));
			values.add(new BasicNameValuePair("count", new StringBuilder().append(loadCount).toString()));
			// The "sa" parameter sends the fragment's key field; the sa argument of this method is
			// not used here.
			values.add(new BasicNameValuePair("sa", key));
			String response = DataRepository.fetchRaw(baseUrl, values);
			Data container = parseData(response);
			if (container != null && container.list != null
					&& container.list.size() > 0) {
				if(loadFirst){
					// On a first load, earlier cached pages of this list type are deleted before
					// the new page is saved, but only when the new page has items.
					DatabaseHelper.getInstance().delete("listinfo", "listtype=?", new String[]{listType});
				}
				DatabaseHelper.getInstance().saveList(listType+pageIndex, response, listType);
			}
			return container;
		}
	}

	/**
	 * Each cell is tagged "group_child", for example "3_1", and is appended to the holder's
	 * container.
	 */
	public void bindChildView(ViewHolder holder, View cell,Listitem childItem ,int groupid, int childid ) {
		cell.setTag(groupid+"_"+childid);
		cell.setOnClickListener(this);
		TextView titleText = (TextView) cell.findViewById(R.id.listitem_child_title);
		ImageView iconImage = (ImageView) cell.findViewById(R.id.listitem_child_icon);
		ImageView numImage = (ImageView) cell.findViewById(R.id.listitem_child_index);
		// Child i gets its number image from qrtIcons, and from index 7 onward resource 0 is set
		// instead.
		numImage.setImageResource(childid < qrtIcons.length ? qrtIcons[childid] : 0);
		TextView desText = (TextView) cell.findViewById(R.id.listitem_child_des);
		
		ImageView forwardButton = (ImageView) cell.findViewById(R.id.listitem_qrt_forword);
		forwardButton.setTag(childItem);
		forwardButton.setOnClickListener(this);
		ImageView commentButton = (ImageView) cell.findViewById(R.id.listitem_qrt_comment);
		commentButton.setTag(childItem);
		commentButton.setOnClickListener(this);
		
		titleText.setText(childItem.title);
		titleText.setTag(childItem);
		desText.setText(childItem.des);
		if (childItem.icon != null && childItem.icon.length() > 10) {
			String url = ApiUrls.baseUrl + childItem.icon;
			ShareApplication.imageLoader.displayImage(url, iconImage);
			iconImage.setVisibility(View.VISIBLE);
		} else {
			iconImage.setImageDrawable(null);
			iconImage.setVisibility(View.GONE);
		}
		holder.childContainer.addView(cell);
	}

	/**
	 * When holder.childViews is missing or shorter than the list, new cells are inflated for this
	 * bind; otherwise the holder's cells are reused in order. In both cases the container is
	 * emptied first.
	 */
	public void bindChildren(ViewHolder holder, List<Listitem> list, int groupID) {
		final int CHILDCOUNT = list.size();
		holder.childContainer.removeAllViews();
		if(holder.childViews==null ||holder.childViews.length<CHILDCOUNT){
			View[] childViews = new View[CHILDCOUNT];
			for (int i = 0; i < CHILDCOUNT; i++) {
				childViews[i] = LayoutInflater.from(activity).inflate(R.layout.listitem_qrt_child, null);
				bindChildView(holder, childViews[i], (Listitem) list.get(i),groupID,i);
			}	
		} else{
			for (int i = 0; i < CHILDCOUNT; i++) {
				bindChildView(holder, holder.childViews[i], (Listitem) list.get(i),groupID,i);
			}
		} 
	}

	/**
	 * Counterpart of rotateUp: it turns from 0 to 180 degrees with the same pivot, duration and
	 * fillAfter.
	 */
	public Animation rotateDown(View view) {
		Animation animation = new RotateAnimation(0, 180,
				view.getWidth() / 2, view.getHeight() / 2);
		animation.setFillAfter(true);
		animation.setDuration(300);
		return animation;
	}
	
	public void showImageDialog(String image, String title) {
		View view = LayoutInflater.from(activity).inflate(R.layout.image, null);
		imageView = (ImageView) view.findViewById(R.id.imageview);
		TextView titleText = (TextView) view.findViewById(R.id.pop_title);
		progressBar = (ProgressBar) view.findViewById(R.id.processbar);
		progressBar.setVisibility(View.VISIBLE);
		// The previous image is cleared before the new one loads asynchronously through
		// ImageLoadHandler.
		dialogBitmap = null;
		final Dialog dialog = new Dialog(activity, R.style.c_dialog);
		dialog.setContentView(view);
		if (!image.startsWith("http")  && !image.startsWith("file://")) {
			image = ApiUrls.baseUrl+image;
		}
		imageView.setOnClickListener(new DismissDialogListener(this,dialog));
		View titleDown = view.findViewById(R.id.title_download);
		View titleClose = view.findViewById(R.id.title_close);
		titleDown.setOnClickListener(new SaveFileClickListener(this,image));
		titleClose.setOnClickListener(new CloseDialogListener(this,dialog));
		dialog.show();
		// The title is shown only when the article_hastitle resource is true.
		if (getResources().getBoolean(R.bool.article_hastitle)) {
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		}
		// The dialog content is sized to the screen dimensions stored in preferences.
		view.setLayoutParams(new FrameLayout.LayoutParams(PerfHelper.getIntData(PerfHelper.P_PHONE_W), PerfHelper.getIntData(PerfHelper.P_PHONE_H)));
		ImageLoader.loadImageInDir(image, "",new ImageLoadHandler(this));
	}

	/**
	 * Scales each axis on its own: a 200x100 bitmap asked for 100x100 gets factors 0.5 and 1.0,
	 * which gives 100x100.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, double newWidth,double newHeight) {
		float height = origin.getHeight();
		float width = origin.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(origin, 0, 0, (int) width,(int) height, matrix, true);
	}

	/**
	 * Share state is held in fields that the share dialog, handler and image thread can reach
	 * through this fragment.
	 */
	public int clickedIndex = 0;
	public String shareUrl = "";
	public String picurl = "";

	Bitmap dialogBitmap = null;
	public Handler handler = new ShareHandler(this);
	public void startSyncTask() {
		// Each call starts a new LoadShareImageThread.
		new LoadShareImageThread(this).start();
	}
	/**
	 * Builds a transaction id from the key followed by the current milliseconds; a null key gives
	 * the milliseconds alone.
	 */
	String buildTransaction(String key){
		String transaction = null;
		if(key==null){
			transaction = String.valueOf(System.currentTimeMillis());
		}else{
			transaction = key+System.currentTimeMillis();
		}
		return transaction;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.listitem_icon:
			showImageDialog(v.getTag().toString(), "");
			break;
		case R.id.listitem_qrt_forword:
			Items item = (Items)v.getTag();
			// The item is kept in selectedItem before the share chooser opens.
			selectedItem = item;
			// The share URL is reset before each new share begins.
			shareUrl = "";
			// The chooser lists the article_list_name array, and the chosen index goes to
			// ShareDialogListener with this item.
			AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("分享方式").setItems(getResources().getStringArray(R.array.article_list_name),
			new ShareDialogListener(this,item)).setNegativeButton("取消", null).show();
			break;
		case R.id.listitem_qrt_comment:
			//评论
			Items items = (Items)v.getTag();
			Intent commentIntent = new Intent();
			// The comment screen receives the item's count string and id, and is opened by an
			// action string from resources.
			commentIntent.putExtra("count", items.other);
			commentIntent.putExtra("id", items.nid);
			commentIntent.setAction(getResources().getString(R.string.activity_article_comment_list));
			startActivity(commentIntent);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.sink_out);
			
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initViews() {
		// The WXAPI is created and registered before the base setup runs; rootView and listView
		// are touched only after super.initViews.
		String WX_APP_ID = getResources().getString(R.string.wx_app_id);
		wxApi = WXAPIFactory.createWXAPI(getActivity(), WX_APP_ID, false);
		wxApi.registerApp(WX_APP_ID);
		fadeIn.setDuration(300);
		fadeOut.setDuration(300);
		super.initViews();
		
		// Example: a width of 480 and a dip2px(20) of 40 give (480 - 40) * 30 / 480 = 27 px square
		// header icons.
		int size = (PerfHelper.getIntData(PerfHelper.P_PHONE_W)-HomeActivity.dip2px(activity, 20.0F)) * 30 / 480;
		iconLayoutParams = new FrameLayout.LayoutParams(size, size);
		rootView.setBackgroundColor(getResources().getColor(R.color.list_qrt));
		
		listView.setDivider(null);
		listView.setDividerHeight(0);
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		listView.setOnItemClickListener(new ItemClickListener(this));
		if(key.startsWith("FAV_TAG")){
            listView.setOnItemLongClickListener(new DeleteItemLongClickListener(this));
        }
	}

}
