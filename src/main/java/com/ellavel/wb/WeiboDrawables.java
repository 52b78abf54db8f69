/*
 * Named int constants for drawable resources, handed to Android calls such as
 * setBackgroundResource. Each value must identify a drawable the app packages, or the call fails
 * at run time.
 */
package com.ellavel.wb;

public final class WeiboDrawables {
	public static final int back_btn = 2130837515;
	public static final int back_btn_h = 2130837520;
	public static final int back_btn_n = 2130837521;
	public static final int banner = 2130837525;
	public static final int d_background = 2130837721;
	/**
	 * Background for even-positioned comment rows in WeiboInfoFragment, so rows 0, 2 and 4 use
	 * this one.
	 */
	public static final int d_selector = 2130837722;
	public static final int ic_action_search = 2130837590;
	public static final int ic_launcher = 2130837591;
	public static final int ic_pulltorefresh_arrow = 2130837592;
	public static final int ic_push = 2130837593;
	public static final int listhead_title_bg = 2130837607;
	public static final int plus = 2130837669;
	/**
	 * Background for odd-positioned comment rows, alternating with d_selector, so rows 1, 3 and 5
	 * use this one.
	 */
	public static final int s_selector = 2130837723;
	public static final int send_btn = 2130837674;
	public static final int send_h = 2130837677;
	public static final int send_n = 2130837678;
	public static final int wb_comment_btn = 2130837700;
	public static final int wb_comment_h = 2130837701;
	public static final int wb_comment_n = 2130837702;
	public static final int wb_forward_bg = 2130837703;
	public static final int wb_forwarding_btn = 2130837704;
	public static final int wb_forwarding_h = 2130837705;
	public static final int wb_forwarding_n = 2130837706;
	public static final int wb_huifu_icon = 2130837707;
	public static final int wb_load_btn = 2130837709;
	public static final int wb_load_h = 2130837710;
	public static final int wb_load_n = 2130837711;
	public static final int wb_no_pc = 2130837712;
	public static final int wb_zhuanfa_icon = 2130837714;
}
