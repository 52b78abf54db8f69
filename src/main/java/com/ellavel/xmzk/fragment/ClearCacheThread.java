package com.ellavel.xmzk.fragment;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.utils.FileUtils;

class ClearCacheThread extends Thread {
    ClearCacheThread(com.ellavel.xmzk.fragment.ClearCacheListener clearcachelistener){
        super();
        listener = clearcachelistener;
    }
    final ClearCacheListener listener;

    /**
     * Order of steps: memory cache, files under sdPath, then the SQL deletes from app_sql_delete.
     * After that the dialog closes and the size label shows the size left.
     */
    public void run(){
        ShareApplication.imageLoader.imageCache.clear();
        listener.fragment.clearDirectory(FileUtils.sdPath);
        DatabaseHelper dbh = DatabaseHelper.getInstance();
        dbh.executeSql(listener.fragment.context.getResources().getStringArray(R.array.app_sql_delete));
        Utils.dismissProcessDialog();
        Utils.showToast("\u7F13\u5B58\u6E05\u7406\u5B8C\u6BD5");
        // The label is updated through Utils.mainHandler rather than from this thread.
        Utils.mainHandler.post(new ResetCacheSizeRunnable(this));
    }
}
