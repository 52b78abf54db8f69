/*
 * Extends Listitem with a public untyped list field, initially empty.
 */
package com.ellavel.xmzk.entity;

import com.ellavel.entity.Listitem;

import java.util.ArrayList;

public class YCItem extends Listitem {
	public ArrayList li;

	public YCItem() {
		this.li = new ArrayList();
	}
}
