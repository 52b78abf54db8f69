/*
 * Implementers get the shown Listitem each time a fragment reports it.
 */
package com.ellavel.baseview;

import com.ellavel.entity.Listitem;

/**
 * Told by an article fragment which item it shows.
 */
public interface GestureOptionListener {
	void onInitData(Listitem item);
}
