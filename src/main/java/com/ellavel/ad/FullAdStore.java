/*
 * Public String fields map one to one onto the columns and keep their underscore names.
 */
package com.ellavel.ad;

//表fulladinfo的一行
public class FullAdStore {
	public String ad_id;
	public String info;
	public String invalid;
}
