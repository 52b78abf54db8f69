/*
 * Click listener that saves the fragment's dialogBitmap to the path given at construction, showing
 * a progress dialog first; if no bitmap has been loaded yet, it shows a toast and writes nothing.
 */
package com.ellavel.xmzk.fragment;

import android.view.View;

import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

class SaveFileClickListener implements View.OnClickListener {
    SaveFileClickListener(QRTistFragment qrTistFragment, String path){
        fragment = qrTistFragment;
        this.path = path;
    }
    final QRTistFragment fragment;

    private final String path;
    public void onClick(View v){
        if(fragment.dialogBitmap == null)
            Utils.showToast(R.string.draw_load_toast);
        else {
            Utils.showProcessDialog(fragment.activity, R.string.draw_load_down);
            FileUtils.writeToFile(fragment.dialogBitmap, path);
        }
    }
}
