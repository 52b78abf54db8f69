/*
 * One page of list data: items, an optional headline, and whether more pages follow.
 */
package com.ellavel.entity;

import java.util.ArrayList;
import java.util.List;

//一页列表数据
public class Data {
	public List list = new ArrayList();
	public Object obj;// 头条：单个条目或条目列表
	public int headtype;// 0 单个头条，1 自定义，2 头条列表
	public int loadmorestate;// 0 没有更多
	public String date;
}
