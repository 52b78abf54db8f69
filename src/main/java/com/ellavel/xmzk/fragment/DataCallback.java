/*
 * Callback through which a Data result is delivered to its receiver.
 */
package com.ellavel.xmzk.fragment;

import com.ellavel.entity.Data;

public interface DataCallback {
	public void onDataReceived(Data  data);
}
