/*
 * Chooses and shows a locally stored full-screen ad. The constructor reads ad records through
 * AdUtils.loadStoredAds and deletes expired ones from disk and from the fulladinfo table. It then
 * shows the most recently started ad inside the activity's root layout, either as HTML in a
 * WebView or as video in a VideoView. Static helpers download an ad zip, unpack it into a folder
 * named after the ad id and delete folder contents, with isAdEntry checking every id before it is
 * used in a path. The showing flag records whether an ad was put on screen.
 */
package com.ellavel.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.resource.Ids;
import com.utils.FileUtils;
import com.utils.PerfHelper;
import com.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AdLoader extends AsyncTask {

	/**
	 * Folder name appended to FileUtils.sdPath. Each ad lives in adDir/<id>/ next to
	 * adDir/<id>.zip.
	 */
	public static String adDir = "ad";
	public boolean showing = false;
	public boolean finished = false;
	public View container;

	public AdLoader(View container) {
		this.container = container;
		try {
			List<AdItem> itemList = AdUtils.loadStoredAds(PerfHelper
					.getStringData("initad_data"));
			if (itemList == null || itemList.size() == 0) {
				return;
			}
			// Times are compared in seconds, so s_time and e_time must be numeric strings. A
			// non-numeric value throws, and the catch below ends selection.
			long curr = System.currentTimeMillis() / 1000;
			long min = Long.MAX_VALUE;
			int min_val = Integer.MAX_VALUE;
			int size = itemList.size();
			for (int i = 0; i < size; i++) {
				// diff is how long ago the ad started. For example, with now = 1000 and start
				// times 900 and 950, the diffs are 100 and 50, so the ad starting at 950 wins. Ads
				// not yet started (diff <= 0) are skipped.
				long diff = curr - Long.parseLong(itemList.get(i).startTime);
				// 删除过期广告
				if (curr > Long.parseLong(itemList.get(i).endTime)) {
					// Files are removed only when the id resolves to a direct child of the ad
					// folder, but the database row is deleted either way.
					if (isAdEntry(itemList.get(i).id)) {
						AdLoader.deleteRecursive(FileUtils.sdPath + AdLoader.adDir
								+ "/" + itemList.get(i).id);
						File fd = new File(FileUtils.sdPath + AdLoader.adDir + "/"
								+ itemList.get(i).id + ".zip");
						fd.delete();
					}
					DatabaseHelper
							.getInstance()
							.delete("fulladinfo", "ad_id=?",
									new String[] { itemList.get(i).id });
				} else if (diff > 0 && diff < min) {
					min = diff;
					min_val = i;
				}
			}
			if (min_val <= size) {
				AdItem item = itemList.get(min_val);
				if (item != null) {
					if ("html".equals(item.type)) {
						showHtmlAd(item);
					} else if ("video".equals(item.type)) {
						showVideoAd(item);
					}
				}
			}
		} catch (Exception e) {
			if (ShareApplication.debugEnabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both paths are made canonical so that ids containing separators or ".." are rejected. For
	 * example, "abc" passes, while "../x" and "a/b" fail because the target's parent is not the ad
	 * folder. An I/O error counts as invalid.
	 */
	private static boolean isAdEntry(String id) {
		try {
			File base = new File(FileUtils.sdPath + adDir).getCanonicalFile();
			File target = new File(base, id).getCanonicalFile();
			return base.equals(target.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest value. For example, 1080 px at density
	 * 3.0 gives 360 + 0.5 = 360.5, which truncates to 360.
	 */
	public static int pxToDp(Context ctx, float px) {
		float density = ctx.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	/**
	 * Returns null without any network access when the zip and an unpacked index.html or index.mp4
	 * already exist. Otherwise it sends a GET with a 10 s connect timeout, saves and unpacks the
	 * body, and returns the stream, which saveAndUnzip has already closed.
	 */
	public static InputStream openAdStream(String target, AdItem item)
			throws IOException {
		File dir = new File(FileUtils.sdPath + adDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!isAdEntry(item.id)) {
			throw new IOException("invalid ad id: " + item.id);
		}
		File zipFile = new File(dir.getAbsoluteFile() + "/" + item.id + ".zip");
		File htmlIndex = new File(dir.getAbsoluteFile() + "/" + item.id
				+ "/index.html");
		File videoIndex = new File(dir.getAbsoluteFile() + "/" + item.id
				+ "/index.mp4");
		if (zipFile.exists() && (htmlIndex.exists() || videoIndex.exists())) {
			return null;
		}
		InputStream inputStream = null;
		URL url = new URL(target);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoInput(true);
		conn.setConnectTimeout(10 * 1000);
		conn.setRequestMethod("GET");
		conn.connect();
		// The response code of the same connection is checked up to four times. If none of the
		// checks sees 200, null is returned.
		int counter = 0;
		while (true) {
			if (counter >= 4) {
				inputStream = null;
				break;
			}
			counter++;
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				inputStream = conn.getInputStream();
				saveAndUnzip(inputStream, item);
				break;
			}
		}
		return inputStream;
	}

	/**
	 * Writes the whole stream to <id>.zip in 500 KB chunks, replacing any earlier content, closes
	 * both streams and then unpacks into the <id> folder.
	 */
	public static void saveAndUnzip(InputStream in, AdItem item)
			throws IOException {
		File dir = new File(FileUtils.sdPath + adDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		if (!isAdEntry(item.id)) {
			throw new IOException("invalid ad id: " + item.id);
		}
		File fd = new File(dir.getAbsoluteFile() + "/" + item.id + ".zip");
		fd.createNewFile();
		FileOutputStream fos = new FileOutputStream(fd);
		byte[] buffer = new byte[1024 * 500];
		while (true) {
			int readCount = in.read(buffer);
			if (readCount == -1) {
				break;
			}
			fos.write(buffer, 0, readCount);
			fos.flush();
		}
		fos.close();
		in.close();
		ZipUtils.UnZipFolder(fd.getAbsolutePath(), dir.getAbsoluteFile() + "/"
				+ item.id);
	}

	/**
	 * Deletes every file in the tree but leaves the directories themselves, including filepath. A
	 * path that does not exist is ignored.
	 */
	public static void deleteRecursive(String filepath) {
		File folder = new File(filepath);
		if (folder.exists()) {
			File[] files = folder.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					deleteRecursive(file.getAbsolutePath());
				} else {
					file.delete();
				}
			}
		}
	}

	/**
	 * Runs on the background thread through doInBackground. It sends statistics and returns null,
	 * so showLoadedAd always receives null.
	 */
	protected AdItem prepareAd(View... params) {
		AdController.sendStatistics();
		return null;
	}

	/**
	 * Adds a text label with id Ids.ids_close to the given layout, padded 15 px on each side.
	 */
	public void addCloseButton(RelativeLayout container) {
		TextView tx = new TextView(container.getContext());
		tx.setText("关闭");
		tx.setId(Ids.ids_close);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tx.setPadding(15, 15, 15, 15);
		container.addView(tx);
	}

	protected void showLoadedAd(AdItem result) {
		super.onPostExecute(result);
	}

	/**
	 * When index.mp4 is missing, copies init_ad_oldtime_setting back into init_ad_time_set and
	 * deletes the zip. This way the next sync requests the ad again and openAdStream does not skip
	 * the download.
	 */
	public void showVideoAd(final AdItem item) {
		final RelativeLayout container = (RelativeLayout) ((Activity) this.container
				.getContext()).findViewById(Ids.mainroot);

		File fd = new File(FileUtils.sdPath + adDir + "/" + item.id
				+ "/index.mp4");
		if (!fd.exists()) {
			PerfHelper.setInfo("init_ad_time_set",
					PerfHelper.getStringData("init_ad_oldtime_setting"));
			showing = false;
			File fdzip = new File(FileUtils.sdPath + adDir + "/" + item.id
					+ ".zip");
			fdzip.delete();
		} else {
			showing = true;
			VideoView vv = new VideoView(this.container.getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			vv.setLayoutParams(layoutParams);
			// Replaces everything in the activity's root layout with the video on a black
			// background.
			container.removeAllViews();
			container.setBackgroundColor(Color.parseColor("#000000"));
			container.addView(vv);
			if (item.showClose) {
				addCloseButton(container);
			}
			// 需要把本地文件的绝对路径说 URI 化
			vv.setVideoURI(Uri.parse(FileUtils.sdPath + adDir + "/" + item.id
					+ "/index.mp4"));
			vv.setOnCompletionListener(new AdVideoCompletionListener(this));
			vv.start();
			// Tap handling is attached only when the ad's url is not the empty string.
			if (!"".equals(item.url)) {
				GestureDetector gd = new GestureDetector(
						new AdGestureListener(this, item));
				vv.setOnTouchListener(new AdTouchListener(this, gd));
			}
		}
	}

	/**
	 * Follows the same missing-file rollback as showVideoAd, but for index.html. When the file
	 * exists, it fills the root layout with a transparent WebView that loads the page locally.
	 */
	public void showHtmlAd(final AdItem item) {
		RelativeLayout container = (RelativeLayout) ((Activity) this.container
				.getContext()).findViewById(Ids.mainroot);

		File fhtml = new File(FileUtils.sdPath + adDir + "/" + item.id
				+ "/index.html");
		if (ShareApplication.debugEnabled) {
			System.out.println(fhtml.getAbsolutePath() + "----------"
					+ fhtml.exists());
		}
		if (!fhtml.exists()) {
			PerfHelper.setInfo("init_ad_time_set",
					PerfHelper.getStringData("init_ad_oldtime_setting"));
			showing = false;
			File fdzip = new File(FileUtils.sdPath + adDir + "/" + item.id
					+ ".zip");
			fdzip.delete();
		} else {
			showing = true;
			container.removeAllViews();
			container.setBackgroundColor(Color.parseColor("#000000"));
			WebView webView = new WebView(this.container.getContext());
			webView.setWebChromeClient(new AdChromeClient(this));
			AdController.configureWebView(webView);
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.setWebViewClient(new AdWebViewClient(this, item));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			webView.setLayoutParams(layoutParams);
			container.addView(webView);
			if (item.showClose) {
				addCloseButton(container);
			}
			// Passes the screen height and width in dp as the query parameters h and w. For
			// example, a 1920 x 1080 px screen at density 3 gives ?&h=640&w=360.
			webView.loadUrl("file://"
					+ FileUtils.sdPath
					+ adDir
					+ "/"
					+ item.id
					+ "/index.html?&h="
					+ pxToDp(
							webView.getContext(),
							webView.getContext().getResources()
									.getDisplayMetrics().heightPixels)
					+ "&w="
					+ pxToDp(
							webView.getContext(),
							webView.getContext().getResources()
									.getDisplayMetrics().widthPixels));
		}

	}

	/**
	 * AsyncTask plumbing: prepareAd runs off the main thread, and its result is passed to
	 * showLoadedAd on the main thread.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return prepareAd();
	}

	@Override
	protected void onPostExecute(Object result) {
		showLoadedAd((AdItem) result);
	}
}
