/*
 * Exposes string resource ids from this package's R class as named constants, grouped into list
 * and dialog texts, activity names, push and alarm names, and interface addresses. Each constant
 * copies the R.string id of the same name, so renaming a resource means changing the right-hand
 * side here as well. ApiUrls reads the interface group once, in its static block, to build every
 * request URL.
 */
package com.ellavel.dao;

public final class StringIds {
	/**
	 * This is the id of the pid string resource only. It is not the pid value that requests send.
	 */
	public static final int pid = R.string.pid;
	public static final int cache_dir = R.string.cache_dir; // 缓存目录
	public static final int app_name = R.string.app_name; // 应用名称
	/**
	 * The pull-to-refresh group holds the label resources for each list state: pull, release,
	 * last-update prefix, refreshing and tap to load more.
	 */
	public static final int pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;// listView，下拉刷新，下拉标签
	public static final int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;// listView，下拉改为释放刷新。
	public static final int pull_to_refresh_update = R.string.pull_to_refresh_update;// listView，上次更新:
	public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;// listView，正在加载
	public static final int pull_to_refresh_tap_label = R.string.pull_to_refresh_tap_label;// listView，执行加载更多
	/**
	 * There are two loading texts: one for a dialog and one shorter inline text.
	 */
	public static final int loading = R.string.loading;// 正在加载 对话框
	public static final int loading_n = R.string.loading_n;// 正在加载
	public static final int checkupdate_hasnew = R.string.checkupdate_hasnew;// 有新版本
	public static final int checkupdate_getnew = R.string.checkupdate_getnew;
	public static final int exit = R.string.exit;// 退出应用
	public static final int exit_message = R.string.exit_message;// 退出应用的提示
	/**
	 * These are separate texts for a network failure, a server failure and three kinds of empty
	 * results.
	 */
	public static final int network_error = R.string.network_error;//网络错误
	public static final int server_error = R.string.server_error;//服务访问错误
	public static final int no_data = R.string.no_data;//无数据提示
	public static final int no_data_fav = R.string.no_data_fav;//无数据提示
	public static final int no_data_comments = R.string.no_data_comments;//无数据提示
	public static final int done = R.string.done;
	public static final int cancel = R.string.cancel;
	/**
	 * These are share-flow prompts: the text tip, the bind tip and the success tip.
	 */
	public static final int share_text_tip = R.string.share_text_tip;
	public static final int share_bind_tip = R.string.share_bind_tip;
	public static final int share_success_tip = R.string.share_success_tip;//分享成功的提示
	public static final int not_null_tip = R.string.not_null_tip;//不能为空的提示
	public static final int too_long_tip = R.string.too_long_tip;//太长的提示
	public static final int bind_tuijian = R.string.bind_tuijian;//推荐更多的提示
	public static final int comment_list_no = R.string.comment_list_no;//评论没有数据提示信息

	//跳转的activity的名字
	public static final int activity_init = R.string.activity_init;//程序启动活动
	/**
	 * These constants resolve to activity name strings, not to classes. A wrong resource value
	 * shows up only when that name is used.
	 */
	public static final int activity_main = R.string.activity_main;
	public static final int activity_home = R.string.activity_home;
	public static final int activity_article = R.string.activity_article;
	public static final int activity_share = R.string.activity_share;
	public static final int activity_share_bind = R.string.activity_share_bind;
	public static final int activity_share_setting = R.string.activity_share_setting;
	public static final int activity_article_comment_list = R.string.activity_article_comment_list;//列表评论
	public static final int activity_article_comment = R.string.activity_article_comment;//评论
	public static final int activity_article_showwebinfo = R.string.activity_article_showwebinfo;//网页显示信息
	
	//跳转的activity名字。
	public static final int activity_wb_info = R.string.activity_wb_info;//网页显示信息
	/**
	 * These are the activity names for the web info, comment, image and past-issue screens.
	 */
	public static final int activity_wb_comment = R.string.activity_wb_comment;//网页评论
	public static final int activity_wb_showiamge = R.string.activity_wb_showiamge;//网页图片
	public static final int activity_wangqi = R.string.activity_wangqi;//网页往期
	public static final int activity_wangqiinfo = R.string.activity_wangqiinfo;//网页历史信息
	
	/**
	 * These are the activity names for the settings screens: share management, custom text,
	 * preferences, feedback and about.
	 */
	public static final int activity_st_share_manager = R.string.activity_st_share_manager;//分享设置
	public static final int activity_st_text = R.string.activity_st_text;//自定义二级文字
	public static final int activity_st_fav = R.string.activity_st_fav;//自己偏好
	public static final int activity_st_feedback = R.string.activity_st_feedback;//意见反馈
	public static final int activity_st_about = R.string.activity_st_about;//关于
	
	/**
	 * These resource ids name the push service, the push receiver and the alarm receiver, plus the
	 * alarm description.
	 */
	public static final int push_server = R.string.push_server;//推送服务器
	public static final int push_receiver = R.string.push_receiver;//推送接收
	public static final int alarm_receiver = R.string.alarm_receiver;//闹钟接收
	public static final int alarm_des = R.string.alarm_des;//闹钟描述
	
	
	//接口配置信息
	public static final int main = R.string.main;
	/**
	 * ApiUrls formats home, list_url, draw_list, draw_content_url, review_url, suggest_url and
	 * pinglun_url with main's value as their one argument, so each should use at most that one
	 * placeholder. pinglun_url becomes ApiUrls.commentUrl.
	 */
	public static final int home = R.string.home;
	public static final int list_url = R.string.list_url;
	public static final int draw_list = R.string.draw_list;
	public static final int draw_content_url = R.string.draw_content_url;
	public static final int review_url = R.string.review_url;
	public static final int suggest_url = R.string.suggest_url;
	public static final int pinglun_url = R.string.pinglun_url;
	
	
	//文章链接
	public static final int article_url = R.string.article_url;
}
