/*
 * Extends Listitem with a public raw ArrayList field, created empty.
 */
package com.ellavel.xmzk.entity;

import com.ellavel.entity.Listitem;

import java.util.ArrayList;

public class CoverItem extends Listitem {
	public ArrayList list;

	public CoverItem() {
		this.list = new ArrayList();
	}
}
