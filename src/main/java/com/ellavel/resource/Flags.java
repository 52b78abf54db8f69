/*
 * Named int identifiers for four flags, inlined into callers as compile-time constants.
 */
package com.ellavel.resource;

public final class Flags {
	public static final int article_hastitle = 0x7f060002;
	public static final int offline = 0x7f060000;
	public static final int hashome = 0x7f060001;
	public static final int time_tip = 0x7f060003;
}
