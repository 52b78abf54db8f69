/*
 * Named int identifiers for screen, list, list-item, header, footer and fragment layouts. Each is
 * a static final int compile-time constant, so Java copies the value into every class that uses
 * it, and a changed value takes effect only after those classes recompile.
 */
package com.ellavel.resource;

public final class Layouts {
	public static final int activity_main = 0x7f030008;
	public static final int article_bigimage = 0x7f030017;

	public static final int list_singlerlist = 0x7f030023;

	public static final int image = 0x7f03001e;
	public static final int list_loadmoresinglerlist = 0x7f030021;
	public static final int loading_layout = 0x7f03003b;
	public static final int second_text = 0x7f03003d;
	public static final int listhead = 0x7f030025;
	public static final int listitem_singlerlist = 0x7f030036;
	public static final int second_content = 0x7f03003c;
	public static final int secondscroll = 0x7f03003e;
	public static final int showwebinfo = 0x7f030041;
	public static final int xlistview_footer = 0x7f030046;
	public static final int xlistview_header = 0x7f030047;
	public static final int footer = 0x7f03001c;
	public static final int head = 0x7f03001d;
	public static final int article_fragment = 0x7f030019;
	public static final int draw_detail_fragment = 0x7f03001b;
}
