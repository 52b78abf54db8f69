/*
 * Every subclass field must be Serializable too, or writing the object throws
 * NotSerializableException.
 */
package com.ellavel.entity;

import java.io.Serializable;

//所有实体的基类，可放入Intent传递
public class Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isselect;// 是否选中
}
