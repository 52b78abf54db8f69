/*
 * A list entry that adds author, type and display fields to Items.
 */
package com.ellavel.entity;

//列表条目（文章、图片、广告占位等）
public class Listitem extends Items {
	private static final long serialVersionUID = 1L;
	public String author;
	public String list_type = "1";// 没有list_type的条目是普通文章
	public String other1 = "";
	public String other2;
	public String other3;
	public String show_type;

	// 生成阅读记录与收藏用的唯一标识
	public void getMark() {
		// n_mark simply copies nid.
		n_mark = nid;
	}
}
