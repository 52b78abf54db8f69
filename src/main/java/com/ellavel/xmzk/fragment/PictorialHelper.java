/*
 * Converts between a list of picture pages and a flat picture list: flattenPictorials joins the
 * piclist of every page, and splitIntoPictorials cuts a flat list back into pages of a fixed size.
 */
package com.ellavel.xmzk.fragment;

import com.ellavel.entity.Listitem;
import com.ellavel.entity.Pictorial;

import java.util.ArrayList;
import java.util.List;

public class PictorialHelper {

    public static List flattenPictorials(List pictorials) {
        int count = pictorials.size();
        List pictures = new ArrayList();
        for(int i=0;i<count;i++) {
            if(pictorials.get(i) instanceof Listitem) {
                // A Listitem entry is skipped only when isad is exactly "true"; every entry that
                // is kept is cast to Pictorial.
                if( !"true".equals(((Listitem)pictorials.get(i)).isad) ) {
                    pictures.addAll(((Pictorial)pictorials.get(i)).piclist);
                }
            } else {
                pictures.addAll(((Pictorial)pictorials.get(i)).piclist);
            }
        }
        return pictures;
    }

    public static List splitIntoPictorials(List pictures, int perPage) {
        List res = new ArrayList();

        int count = pictures.size();
        // With 7 pictures and perPage 3, full is 2 and rest is true, which gives pages [0,3),
        // [3,6) and [6,7); perPage 0 throws ArithmeticException.
        int full = count / perPage;
        boolean rest = (count % perPage) != 0;

        int i=0;
        for(i=0;i<full;i++){
            Pictorial pictorial = new Pictorial();
            // subList returns views backed by the input list, so every page shares that list
            // rather than copying it.
            pictorial.piclist = pictures.subList(i*perPage, (i+1)*perPage);
            res.add(pictorial);
        }
        if(rest) {
            Pictorial pictorial = new Pictorial();
            pictorial.piclist = pictures.subList(i*perPage, count);
            res.add(pictorial);
        }

        return res;
    }
}
