/*
 * Named int constants for view identifiers, passed to findViewById to find widgets inside an
 * inflated layout or activity. A lookup only succeeds when the searched view tree holds a view
 * with that id. Otherwise findViewById returns null, and the next call on the result throws. The
 * pairing of each id with the layout it is searched in therefore matters as much as the value
 * itself.
 */
package com.ellavel.wb;

public final class WeiboIds {
	/**
	 * Looked up by WeiboShowImageActivity as the view shown until the image is ready. It is
	 * distinct from the lower-case progressBar below.
	 */
	public static final int ProgressBar = 2131427552;
	public static final int adfiexdview = 2131427469;
	public static final int articl_big_image = 2131427440;
	public static final int article_pb = 2131427439;
	public static final int article_webvew = 2131427445;
	public static final int footer_pb = 2131427450;
	public static final int footer_text = 2131427451;
	public static final int frameLayout = 2131427446;
	public static final int head_arrowImageView = 2131427454;
	public static final int head_contentLayout = 2131427453;
	public static final int head_icon = 2131427470;
	public static final int head_lastUpdatedTextView = 2131427457;
	public static final int head_progressBar = 2131427455;
	public static final int head_rootLayout = 2131427452;
	public static final int head_tipsTextView = 2131427456;
	public static final int head_title = 2131427471;
	public static final int headerview = 2131427528;
	public static final int ids_close = 2131427328;
	public static final int imageView = 2131427448;
	public static final int image_info = 2131427441;
	public static final int imageview = 2131427458;
	public static final int info = 2131427449;
	/**
	 * info_date, info_logo, info_name and info_no_pc are searched on the activity itself by
	 * WeiboInfoFragment, not on the inflated header. The activity's own layout must therefore
	 * contain them.
	 */
	public static final int info_date = 2131427432;
	public static final int info_logo = 2131427428;
	public static final int info_name = 2131427430;
	public static final int info_no_pc = 2131427431;
	public static final int list_id_list = 2131427468;
	public static final int listitem_date = 2131427490;
	public static final int listitem_des = 2131427475;
	public static final int listitem_icon = 2131427472;
	public static final int listitem_title = 2131427473;
	public static final int loading = 2131427360;
	public static final int loading_text = 2131427388;
	public static final int mainroot = 2131427333;
	public static final int move_items = 2131427533;
	public static final int myimageview = 2131427565;
	public static final int part_content = 2131427349;
	public static final int pop_title = 2131427459;
	public static final int processbar = 2131427387;
	public static final int progressBar = 2131427447;
	public static final int return_btn = 2131427555;
	/**
	 * Holds the retweeted picture in the post header. It is hidden when the retweet has no
	 * thumbnail.
	 */
	public static final int retweeted_myimageview = 2131427563;
	public static final int seccond_allitem = 2131427532;
	public static final int second_content = 2131427531;
	public static final int second_items = 2131427534;
	public static final int second_layout = 2131427335;
	public static final int second_left = 2131427535;
	public static final int second_rigth = 2131427536;
	public static final int second_title = 2131427427;
	public static final int secondscroll = 2131427527;
	/**
	 * The ImageView that WeiboShowImageActivity fills with the loaded bitmap.
	 */
	public static final int show_img = 2131427551;
	public static final int title = 2131427341;
	/**
	 * In WeiboShowImageActivity.things, a view with this id closes the screen.
	 */
	public static final int title_back = 2131427342;
	public static final int title_comment = 2131427346;
	/**
	 * In WeiboShowImageActivity.things, a view with this id saves the current bitmap, or shows a
	 * toast while the bitmap is still null.
	 */
	public static final int title_down_btn = 2131427550;
	public static final int title_forwoarding = 2131427433;
	public static final int title_forword = 2131427398;
	public static final int title_title = 2131427350;
	public static final int titlebar = 2131427368;
	public static final int wb_checkbox = 2131427400;
	/**
	 * wb_comment, wb_comment_time and wb_commenter_name are the three text fields of one comment
	 * row. They are filled from an item's des, other and title.
	 */
	public static final int wb_comment = 2131427526;
	public static final int wb_comment_time = 2131427525;
	public static final int wb_commenter_name = 2131427524;
	public static final int wb_create_time = 2131427571;
	public static final int wb_img = 2131427567;
	/**
	 * Picture container in the header; the image inside it has the id wb_myimageview_img. Both
	 * this container and info_no_pc are hidden when the post has no thumbnail.
	 */
	public static final int wb_myimageview = 2131427557;
	public static final int wb_myimageview_img = 2131427558;
	public static final int wb_myimageview_point = 2131427559;
	public static final int wb_no_pc = 2131427570;
	public static final int wb_pinglun_conmment = 2131427399;
	/**
	 * Header field for the comment count, set from getcCount.
	 */
	public static final int wb_pinglun_count = 2131427510;
	public static final int wb_pinglun_marktext = 2131427401;
	public static final int wb_pinglun_zishu = 2131427402;
	public static final int wb_retweeted__myimageview_img = 2131427564;
	public static final int wb_source = 2131427506;
	/**
	 * Shows the retweeted post's text inside the retweet block.
	 */
	public static final int wb_status = 2131427562;
	public static final int wb_text = 2131427556;
	public static final int wb_user_img = 2131427568;
	public static final int wb_user_name = 2131427569;
	public static final int wb_zf_username = 2131427561;
	/**
	 * Header field for the repost count, set from getrCount.
	 */
	public static final int wb_zhuanfa_count = 2131427508;
	public static final int web = 2131427553;
	public static final int webview = 2131427554;
	/**
	 * Retweet block in the header, made visible only when the post has a retweeted status.
	 */
	public static final int wv_retweeted = 2131427560;
	public static final int xlistview_footer_content = 2131427572;
	public static final int xlistview_footer_hint_textview = 2131427574;
	public static final int xlistview_footer_progressbar = 2131427573;
	public static final int xlistview_header_arrow = 2131427576;
	public static final int xlistview_header_content = 2131427575;
	public static final int xlistview_header_hint_textview = 2131427579;
	public static final int xlistview_header_progressbar = 2131427577;
	public static final int xlistview_header_text = 2131427578;
	public static final int xlistview_header_time = 2131427580;
	public static final int zf_username = 2131427566;
}
