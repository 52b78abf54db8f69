/*
 * Named int constants for string resources, read through getResources().getString wherever text,
 * URLs or activity action names are needed. Some entries serve as Intent actions, as
 * activity_share_bind does. For those, the resource text decides which screen an Intent reaches,
 * not just what text is shown.
 */
package com.ellavel.wb;

public final class WeiboStrings {
	/**
	 * The activity_ entries are named after screens. When one is used as an Intent action, as
	 * activity_share_bind is, its text must exactly match an action the target screen declares.
	 */
	public static final int activity_all_finish = 2131165245;
	public static final int activity_article = 2131165215;
	public static final int activity_article_comment = 2131165220;
	public static final int activity_article_comment_list = 2131165219;
	public static final int activity_article_showwebinfo = 2131165221;
	public static final int activity_home = 2131165213;
	public static final int activity_init = 2131165212;
	public static final int activity_main = 2131165214;
	public static final int activity_share = 2131165216;
	/**
	 * Resolved to the action of the intent that WeiboCommentHandler starts for message 10001. The
	 * string must equal an action declared for the bind screen, or startActivity finds no target.
	 */
	public static final int activity_share_bind = 2131165217;
	public static final int activity_share_setting = 2131165218;
	public static final int activity_st_about = 2131165231;
	public static final int activity_st_fav = 2131165229;
	public static final int activity_st_feedback = 2131165230;
	public static final int activity_st_share_manager = 2131165228;
	public static final int activity_st_text = 2131165227;
	public static final int activity_wangqi = 2131165225;
	public static final int activity_wangqiinfo = 2131165226;
	public static final int activity_wb_comment = 2131165223;
	public static final int activity_wb_info = 2131165222;
	public static final int activity_wb_showiamge = 2131165224;
	public static final int alarm_des = 2131165244;
	public static final int alarm_receiver = 2131165234;
	public static final int app_name = 2131165186;
	public static final int article_url = 2131165236;
	public static final int bind_tuijian = 2131165210;
	public static final int cache_dir = 2131165185;
	public static final int cancel = 2131165204;
	public static final int checkupdate_getnew = 2131165195;
	public static final int checkupdate_hasnew = 2131165194;
	public static final int comment_list_no = 2131165211;
	public static final int data_type_error = 2131165247;
	public static final int done = 2131165203;
	public static final int draw_content_url = 2131165240;
	public static final int draw_list = 2131165239;
	public static final int draw_load_down = 2131165255;
	public static final int draw_load_toast = 2131165254;
	public static final int exit = 2131165196;
	public static final int exit_message = 2131165197;
	public static final int fail_to_weixin_quan = 2131165256;
	public static final int hello_world = 2131165257;
	public static final int home = 2131165237;
	public static final int list_url = 2131165238;
	/**
	 * Text shown by WeiboInfoFragment.initViews while the first page loads.
	 */
	public static final int loading = 2131165192;
	public static final int loading_n = 2131165193;
	public static final int main = 2131165235;
	public static final int menu_settings = 2131165258;
	public static final int network_error = 2131165198;
	public static final int no_data = 2131165200;
	public static final int no_data_comments = 2131165202;
	public static final int no_data_fav = 2131165201;
	public static final int not_null_tip = 2131165208;
	public static final int pid = 2131165184;
	public static final int pinglun_url = 2131165243;
	public static final int pull_to_refresh_pull_label = 2131165187;
	public static final int pull_to_refresh_refreshing_label = 2131165189;
	public static final int pull_to_refresh_release_label = 2131165188;
	public static final int pull_to_refresh_tap_label = 2131165190;
	public static final int pull_to_refresh_update = 2131165191;
	public static final int push_receiver = 2131165233;
	public static final int push_server = 2131165232;
	public static final int review_url = 2131165241;
	public static final int server_error = 2131165199;
	public static final int share_bind_tip = 2131165206;
	public static final int share_success_tip = 2131165207;
	public static final int share_text_tip = 2131165205;
	public static final int suggest_url = 2131165242;
	public static final int title_activity_main = 2131165259;
	public static final int too_long_tip = 2131165209;
	public static final int weibo_nobind = 2131165260;
	public static final int wx_app_id = 2131165246;
	public static final int xlistview_footer_hint_normal = 2131165252;
	public static final int xlistview_footer_hint_ready = 2131165253;
	public static final int xlistview_header_hint_loading = 2131165250;
	public static final int xlistview_header_hint_normal = 2131165248;
	public static final int xlistview_header_hint_ready = 2131165249;
	public static final int xlistview_header_last_time = 2131165251;
}
