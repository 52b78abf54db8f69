/*
 * Holds the product id as a mutable static string.
 */
package com.utils;

//产品常量
public class FinalVariable {
	public static String pid = "xmzk";// 产品id
}
