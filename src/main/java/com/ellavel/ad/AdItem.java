/*
 * A plain holder of public fields. Every field but showClose is a String, so times and delay are
 * kept unparsed.
 */
package com.ellavel.ad;

//一条广告的配置
public class AdItem {
	public String id;
	public String invalid;
	public String src;
	public String type;
	public String url;
	public String startTime;
	public String endTime;
	public String times;
	public boolean showClose;
	public String delay = "3000";// 加载完成后停留的毫秒数
}
