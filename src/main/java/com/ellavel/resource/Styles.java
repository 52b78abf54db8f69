/*
 * Named int identifiers for styles used by loading views, dialogs, buttons, titles and list items.
 * These compile-time constants are inlined into callers.
 */
package com.ellavel.resource;

public final class Styles {
	public static final int loading_text = 0x7f080002;
	public static final int c_dialog = 0x7f080001;
	public static final int loading_pb = 0x7f080003;

	public static final int AppTheme = 0x7f080000;
	public static final int button_style = 0x7f080004;
	public static final int second_text_style = 0x7f080008;
	public static final int setting_title = 0x7f080009;

	public static final int listitem_title = 0x7f080005;
	public static final int listitem_date = 0x7f080006;
	public static final int listitem_des = 0x7f080007;
}
