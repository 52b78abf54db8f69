/*
 * Handler that passes each message's obj to fragment.showHeader as a Listitem, whatever msg.what
 * is.
 */
package com.ellavel.xmzk.fragment;

import android.os.Handler;
import android.os.Message;

import com.ellavel.entity.Listitem;

class ArticleItemHandler extends Handler {
    final AraticleFragment fragment;

    ArticleItemHandler(AraticleFragment araticleFragment) {
        this.fragment = araticleFragment;
    }

    public void handleMessage(Message msg) {
        // An obj of another type fails the cast with ClassCastException.
        fragment.showHeader((Listitem)msg.obj);
    }
}
