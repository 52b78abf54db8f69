/*
 * Named int constants for colors, kept beside the drawable, layout, id and string tables of this
 * package.
 */
package com.ellavel.wb;

public final class WeiboColors {
	public static final int black = 2131492865;
	public static final int d_two = 2131492866;
	public static final int red = 2131492864;
	public static final int wb_black = 2131492869;
	public static final int wb_red = 2131492868;
	public static final int white = 2131492867;
}
