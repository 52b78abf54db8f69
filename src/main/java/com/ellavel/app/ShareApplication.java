/*
 * Holds app-wide static state that the rest of the app reads: the Application instance,
 * main-thread handlers and a debug flag. onCreate must run before getVersionName or any user of
 * the handlers, because they all stay null until then.
 */
package com.ellavel.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.ellavel.loadimage.ImageDownloader;
import com.ellavel.loadimage.Utils;

import java.util.List;

public class ShareApplication  extends Application{
	public static ShareApplication instance;
	public static List cachedList;
	public static ImageDownloader imageLoader;
	public static Handler mainHandler;
	public static boolean debugEnabled = true;
	
	 public static String getVersionName(){
	    	PackageManager packageManager = instance.getPackageManager();
	    	String versionName;
	    	try {
	    		PackageInfo packInfo = packageManager.getPackageInfo(instance.getPackageName(), 0);
	    		versionName = packInfo.versionName;
	    	} catch (PackageManager.NameNotFoundException e) {
	    		e.printStackTrace();
	    		// Falls back to "1.0.0" when the package lookup fails.
	    		versionName ="1.0.0";
	    	}		
	    	return versionName;
	 }	 

	@Override
	public void onCreate(){
		super.onCreate();
		instance = this;
		mainHandler = new Handler();
		// Handlers built here bind to the main looper, so tasks posted to Utils.handler, such as
		// AdPageFinishedTask, run on the UI thread.
		Utils.handler =new Handler();
	}
}
