/*
 * Gives the activity_main layout id of this package's R class a constant name.
 */
package com.ellavel.dao;

public final class LayoutIds {
	/** R.layout.activity_main */
	public static final  int activity_main = R.layout.activity_main;
}
