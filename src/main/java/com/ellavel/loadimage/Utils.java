/*
 * Static helpers for the main thread: toasts and one shared progress dialog can be requested from
 * any thread and are shown through mainHandler. Each showProcessDialog call replaces mypDialog, so
 * only the latest dialog is reachable from here.
 */
package com.ellavel.loadimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ellavel.app.ShareApplication;

/**
 * Shared main-thread handlers, toasts and the one progress dialog that screens open and worker
 * threads close.
 */
public class Utils {
	/** Main-thread handler, set by ShareApplication. */
	public static Handler handler;
	/** Main-thread handlers for posts from any thread. */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The same Handler object as mainHandler, not a second one.
	 */
	public static Handler uiHandler = mainHandler;
	public static ProgressDialog mypDialog;

	/** Shows a short toast; may be called from any thread. */
	public static void showToast(String text) {
		Runnable toast = new ToastRunnable(text);
		// On the main thread the toast shows at once; from other threads it is posted, since a
		// Toast needs a Looper thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			toast.run();
		} else {
			mainHandler.post(toast);
		}
	}

	public static void showToast(int resId) {
		showToast(ShareApplication.instance.getString(resId));
	}

	/** Opens the shared progress dialog; any key closes it. */
	public static void showProcessDialog(Context context, String msg) {
		// The dialog is built on the caller's thread, but showing it is posted to the main thread.
		mypDialog = new ProgressDialog(context);
		mypDialog.setMessage(msg);
		mypDialog.setIndeterminate(true);
		mypDialog.setCancelable(true);
		mypDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
				new DialogCancelListener());
		mypDialog.setOnKeyListener(new DismissOnKeyListener());
		mainHandler.post(new ShowDialogRunnable());
	}

	/** The same dialog; a key also drops it, since the file writer that follows closes it. */
	public static void showProcessDialog(Context context, int resId) {
		showProcessDialog(context, context.getString(resId));
		// Replaces the key listener the other overload just set.
		mypDialog.setOnKeyListener(new CloseDialogKeyListener());
	}

	/** Closes the shared dialog; may be called from any thread. */
	public static void dismissProcessDialog() {
		if (mypDialog != null) {
			mainHandler.post(new DismissDialogRunnable(null));
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// false when there is no ConnectivityManager, no active network, or one not yet connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean hasActionBar() {
		return Build.VERSION.SDK_INT >= 11;
	}
}
