/*
 * Pairs a loaded Drawable with the URL it was loaded from.
 */
package com.ellavel.entity;

import android.graphics.drawable.Drawable;

//图片加载结果，通过Message.obj传递
public class DataTransport {
	public Drawable bit;
	public String url;
}
