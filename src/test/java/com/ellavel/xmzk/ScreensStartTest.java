/*
 * Robolectric test that starts, one by one, the screens no other test opens, using a stub server
 * and a fresh image loader. Each screen is started with the extras it reads and must not finish
 * itself. Most screens must also contain the view the test names.
 */
package com.ellavel.xmzk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.loadimage.ImageDownloader;
import com.ellavel.wb.WeiBoInfoActivity;
import com.ellavel.wb.WeiboCommentActivity;
import com.ellavel.wb.WeiboShowImageActivity;
import com.ellavel.xmzk.setting.HelpActivity;
import com.ellavel.xmzk.setting.Version;
import com.ellavel.xmzk.ui.PartWbActivity;
import com.ellavel.xmzk.ui.PicActivity;
import com.ellavel.xmzk.ui.ShareActivity;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** The screens that no job test opens: each sets its layout and finds the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.settle();
		StubServer.start();
		// The static image loader is replaced with one bound to this test's application instance.
		ShareApplication.imageLoader = new ImageDownloader(ShareApplication.instance, 800);
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * The helper points the intent at the given class, runs the full lifecycle and waits through
	 * TestSupport. It then fails, naming the class, if the activity finished itself.
	 */
	static Activity start(Class<? extends Activity> cls, Intent intent) throws InterruptedException {
		Activity a = Robolectric.buildActivity(cls, intent.setClass(ShareApplication.instance, cls)).setup().get();
		TestSupport.waitFor(() -> true);
		assertFalse(cls.getSimpleName(), a.isFinishing());
		return a;
	}

	/**
	 * On failure, the message names both the activity class and the missing view's resource entry
	 * name.
	 */
	static void has(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(a.getClass().getSimpleName() + " " + a.getResources().getResourceEntryName(id), v);
	}

	@Test
	public void unreachedScreensStart() throws Exception {
		has(start(HelpActivity.class, new Intent()), R.id.home_viewpager);
		has(start(Version.class, new Intent()), R.id.version_uid);
		has(start(PartWbActivity.class, new Intent().putExtra("data", "312")), R.id.part_content);
		has(start(PicActivity.class, new Intent().putExtra("parttpye", "298")), R.id.part_content);
		// For the share screen, only a clean start is checked.
		start(ShareActivity.class, new Intent());

		// The weibo item gets every field the info screen shows, including the date and the
		// counts.
		WeiboItemInfo item = new WeiboItemInfo();
		item.setId("3001");
		item.setName("sina用户");
		item.setText("微博正文");
		item.setCreated_at(new Date());
		item.setSource("微博");
		item.setcCount("0");
		item.setrCount("0");
		has(start(WeiBoInfoActivity.class, new Intent().putExtra("item", item)), R.id.info_name);
		has(start(WeiboCommentActivity.class, new Intent().putExtra("sid", "3001").putExtra("sname", "sina")
				.putExtra("type", 1).putExtra("title", "评论").putExtra("info", "")), R.id.wb_pinglun_conmment);
		// The image screen takes the picture address from its "path" extra.
		has(start(WeiboShowImageActivity.class, new Intent().putExtra("path", "http://content.example/upload/blue.png")), R.id.show_img);
	}
}
