/*
 * Orders Listitem objects by comparing their other2 strings in natural String order; a null other2
 * on the first item throws NullPointerException.
 */
package com.ellavel.xmzk.fragment;

import com.ellavel.entity.Listitem;

import java.util.Comparator;

public class ListItemComparator implements Comparator {
    final QRTistFragment fragment;

    public ListItemComparator(QRTistFragment qrTistFragment) {

        fragment = qrTistFragment;
    }

    public int compare(Object o1, Object o2) {
        Listitem item1 = (Listitem)o1;
        Listitem item2 = (Listitem)o2;

        return item1.other2.compareTo(item2.other2);
    }
}
