/*
 * Field names match push columns, so DatabaseHelper can map rows onto them.
 */
package com.ellavel.push;

//一条推送，表push的一行
public class pushinfo {
	public String nid;
	public String info;
	public String pushdate;
}
