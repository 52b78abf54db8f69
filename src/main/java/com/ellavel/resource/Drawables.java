/*
 * Named int identifiers for drawables such as buttons, icons and a banner. They are compile-time
 * constants, so Java copies each value into the classes that use it, and a changed value needs
 * those classes recompiled.
 */
package com.ellavel.resource;

public final class Drawables {
	public static final int banner = 0x7f020015;
	public static final int back_btn_n = 0x7f020011;
	public static final int back_btn_h = 0x7f020010;
	public static final int back_btn = 0x7f02000b;
	public static final int listhead_title_bg = 0x7f020067;
	public static final int send_btn = 0x7f0200aa;
	public static final int send_h = 0x7f0200ad;
	public static final int send_n = 0x7f0200ae;
	public static final int ic_launcher = 0x7f020057;
	public static final int ic_pulltorefresh_arrow = 0x7f020058;
	public static final int ic_action_search = 0x7f020056;
	public static final int ic_push = 0x7f020059;
}
