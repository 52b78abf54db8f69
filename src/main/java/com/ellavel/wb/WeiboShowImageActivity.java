/*
 * Shows one image full screen, using the path from the "path" extra. onCreate finds progressBar
 * and imageView before calling loadImage, because loadImage uses both. If a cached file exists
 * under image/, named with the "bmiddle_" prefix plus a name derived from the path, it is decoded
 * and shown at once. Otherwise a SaveImageRunnable runs on a new thread, and the path is set as
 * the image view's tag. things handles the title-bar buttons, saving the bitmap or closing the
 * screen.
 */
package com.ellavel.wb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ellavel.loadimage.Utils;
import com.utils.FileUtils;

import java.io.IOException;

public class WeiboShowImageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(WeiboLayouts.showimageview);
		progressBar = findViewById(WeiboIds.ProgressBar);
		progressBar.setOnClickListener(new NoOpClickListener(this));
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imagePath = extras.getString("path");
		}
		// 获取屏幕信息
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		imageView = (ImageView) findViewById(WeiboIds.show_img);
		// Without the extra, imagePath stays null, loadImage does nothing, and the progress view
		// stays up.
		loadImage(imagePath, "bmiddle_");

	}
	private void loadImage(String path,String sign){
		if(!"".equals(path)&&path!=null){
			String name = sign+FileUtils.converPathToName(path);
			if(FileUtils.isFileExist("image/" + name)){
				try {
					// getImageSd must return a BitmapDrawable here; any other Drawable makes the
					// cast throw.
					bitmap = ((BitmapDrawable) FileUtils.getImageSd(name)).getBitmap();
					progressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					setImage(bitmap);
					imageView.invalidate();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				new Thread(new SaveImageRunnable(this,path,sign)).start();
				imageView.setTag(path);
			}
		}
	}
	String imagePath;
	Bitmap bitmap;
	public void back(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private static final String TAG = "Touch";
	Handler handler = new ImageLoadHandler(this);
	@SuppressWarnings("unused")
	DisplayMetrics displayMetrics;
	public static boolean is = true;
	@SuppressWarnings("unused")
	int touchMode = 0;
	@SuppressWarnings("unused")
	PointF lastPoint = new PointF();
	@SuppressWarnings("unused")
	PointF startPoint = new PointF();
	@SuppressWarnings("unused")
	float saveScale = 1f;
	View progressBar = null;
	ImageView imageView;
	@SuppressWarnings("unused")
	PointF midPoint = new PointF();
	@SuppressWarnings("unused")
	float totalScale = 1f;

	public void setImage(Bitmap bm) {
		imageView.setImageBitmap(bm);
	}
	public void things(View view){
		if(view.getId()== WeiboIds.title_down_btn){
			// A null bitmap means no image has been stored yet, so saving stops with a toast.
			if(bitmap==null){
				Utils.showToast("图片正在下载...");
				return;
			}
			Utils.showProcessDialog(this, "正在保存图片...");
			// Writes the in-memory bitmap, passing the original imagePath alongside it.
			FileUtils.writeToFile(bitmap,imagePath);
		}else if(view.getId() == WeiboIds.title_back){
			finish();
		}
	}
}
