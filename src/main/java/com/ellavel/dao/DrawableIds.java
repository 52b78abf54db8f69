/*
 * Gives the two drawable ids of this package's R class short constant names.
 */
package com.ellavel.dao;

public final class DrawableIds {
	public static final int ic_action_search = R.drawable.ic_action_search;
	public static final int ic_push = R.drawable.ic_push;
}
