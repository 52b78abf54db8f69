/*
 * Callbacks for a ready ad view and for closing.
 */
package com.ellavel.ad;

import android.view.View;

public interface AdListener {
	void onAdShown(View view);
	void onAdClosed();
}
