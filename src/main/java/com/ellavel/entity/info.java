/*
 * A server reply's status code and message, both kept as strings.
 */
package com.ellavel.entity;

//服务器返回的状态信息
public class info {
	public String code;
	public String msg;
}
