/*
 * An AdType that adds a raw list of pictures. Its equality ignores piclist.
 */
package com.ellavel.entity;

import java.util.List;

public class Pictorial extends AdType{
	public List piclist; //存储图片的集合
}
