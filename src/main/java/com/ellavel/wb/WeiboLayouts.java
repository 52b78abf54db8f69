/*
 * Named int constants for layout resources, inflated through LayoutInflater or passed to
 * setContentView. Each value must identify a layout the app packages.
 */
package com.ellavel.wb;

public final class WeiboLayouts {
	public static final int activity_main = 2130903048;
	public static final int activity_pinglun = 2130903051;
	public static final int activity_weibo = 2130903058;
	public static final int activity_weibo_info = 2130903059;
	public static final int article_bigimage = 2130903063;
	public static final int article_fragment = 2130903065;
	public static final int draw_detail_fragment = 2130903067;
	public static final int footer = 2130903068;
	public static final int head = 2130903069;
	public static final int image = 2130903070;
	public static final int list_loadmoresinglerlist = 2130903073;
	public static final int list_singlerlist = 2130903075;
	public static final int list_weibo = 2130903076;
	public static final int listhead = 2130903077;
	public static final int listitem_singlerlist = 2130903094;
	/**
	 * Row layout for one comment. It must contain wb_commenter_name, wb_comment_time and
	 * wb_comment.
	 */
	public static final int listitem_wb_comments = 2130903096;
	public static final int loading_layout = 2130903099;
	public static final int second_content = 2130903100;
	public static final int second_text = 2130903101;
	public static final int secondscroll = 2130903102;
	/**
	 * Content view of WeiboShowImageActivity. It needs the ProgressBar and show_img views.
	 */
	public static final int showimageview = 2130903104;
	public static final int showwebinfo = 2130903105;
	/**
	 * Header of the post detail list. It holds the text, picture, retweet, source and count views
	 * that WeiboInfoFragment fills.
	 */
	public static final int wb_info_head = 2130903107;
	public static final int wb_list_header = 2130903108;
	public static final int wb_list_items = 2130903109;
	public static final int xlistview_footer = 2130903110;
	public static final int xlistview_header = 2130903111;
}
