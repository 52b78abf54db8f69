/*
 * Text fields whose exact names let DatabaseHelper map same-named columns onto them.
 */
package com.ellavel.entity;

//评论、微博用户等简单条目
public class Items extends AdType {
	private static final long serialVersionUID = 1L;
	public String title;
	public String des;
	public String icon;
	public String n_mark;
	public String u_date;
	public String other;
}
