/*
 * Exercises the picture albums. PicListFragment lists albums and opens PicInfoActivity, which
 * pages through an album's pictures, toggles a favourite kept in the listitemfa table, saves the
 * shown picture to the pictures folder, shares it through a WXAPIFactory request and survives
 * recreation. Every test starts StubServer and installs a fresh ImageDownloader as
 * ShareApplication.imageLoader before any screen is built. Screens load through background work,
 * so assertions go through waitFor, and TestSupport.settle runs before and after each test so one
 * test's work does not leak into the next.
 */
package com.ellavel.xmzk.fragment;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.ImageDownloader;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.PicInfoActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PicTest {

	@Before
	public void start() throws Exception {
		// Settling first lets any work left by an earlier test end before the server and the
		// loader are replaced.
		TestSupport.settle();
		StubServer.start();
		// as HomeActivity sets it up before the tabs show
		ShareApplication.imageLoader = new ImageDownloader(RuntimeEnvironment.getApplication(), 800);
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/** A picture list as tab 298 (key "298") or the favourites' picture tab ("FAV_TAG1") makes it. */
	static PicListFragment albums(String key, String tag, int rows) throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PicListFragment f = PicListFragment.newInstance(key, tag);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// Returns only once the row count matches and isLoading is false, so callers can read the
		// adapter directly.
		waitFor(() -> f.adapter != null && f.adapter.getCount() == rows && !f.isLoading);
		return f;
	}

	static String text(PicInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static long favs(String nid) {
		// Counts the album's favourite rows: rows in listitemfa with this nid and show_type '1'.
		return DatabaseHelper.getInstance().count("listitemfa", "nid='" + nid + "' and show_type='1'");
	}

	@Test
	public void albumOpensPagesFavouritesAndDownloads() throws Exception {
		// the two albums make one row of three cells; a thumbnail opens the album
		PicListFragment list = albums("298", "294", 1);
		// getView is called directly, so the row is built without the list having to lay it out.
		ViewGroup row = (ViewGroup) list.adapter.getView(0, null, list.listView);
		assertEquals(2, row.getChildCount());
		row.getChildAt(0).findViewById(R.id.listitem_icon_bg).performClick();
		// The click only records the intent under Robolectric; the test builds PicInfoActivity
		// from it below.
		Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
		assertEquals(list.getString(R.string.activity_pic), open.getAction());
		assertEquals("701", ((Listitem) open.getSerializableExtra("item")).nid);

		PicInfoActivity a = Robolectric.buildActivity(PicInfoActivity.class, open).setup().get();
		// The index text reads current/total, so "1/3" means the first of three pictures is shown.
		waitFor(() -> "1/3".equals(text(a, R.id.draw_title_index)));
		assertEquals("红", text(a, R.id.draw_title));
		assertEquals("红色", text(a, R.id.draw_content));
		((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
		waitFor(() -> "2/3".equals(text(a, R.id.draw_title_index)));
		assertEquals("绿", text(a, R.id.draw_title));

		// favourite on: the favourites' picture tab lists it; off again
		a.findViewById(R.id.title_fav).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, favs("701"));
		// The favourites' picture tab, built after the toggle, shows the album as its one row; the
		// row's icon carries the Listitem as its tag.
		PicListFragment fav = albums("FAV_TAG1", "FAV_TAG", 1);
		assertEquals("701", ((Listitem) fav.adapter.getView(0, null, fav.listView)
				.findViewById(R.id.listitem_icon_bg).getTag()).nid);
		a.findViewById(R.id.title_fav).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(0, favs("701"));

		// download: the shown picture is written to the pictures folder
		waitFor(() -> PicInfoActivity.mImageWorker.imageCache.getFromMemory(ApiUrls.baseUrl + "/upload/green.png") != null);
		a.findViewById(R.id.title_download).performClick();
		// The saved file takes the last segment of the picture's URL as its name.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "green.png");
		assertTrue(saved.length() > 0);
	}

	// an album whose picture list is empty says there is nothing to show, not a network failure
	@Test
	public void emptyAlbumSaysNoData() throws Exception {
		Listitem album = new Listitem();
		album.nid = "799";
		// The album is passed in the intent as a Listitem with only its nid set.
		PicInfoActivity a = Robolectric.buildActivity(PicInfoActivity.class, new Intent().putExtra("item", album)).setup().get();
		waitFor(() -> a.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
	}

	// WeChat chat gets the shown picture itself as an image, with a thumbnail and its title
	@Test
	public void weixinGetsPictureAsImage() throws Exception {
		Listitem album = new Listitem();
		album.nid = "701";
		album.title = "图集一";
		PicInfoActivity a = Robolectric.buildActivity(PicInfoActivity.class, new Intent().putExtra("item", album)).setup().get();
		waitFor(() -> "1/3".equals(text(a, R.id.draw_title_index)));
		// the shown picture, once in the cache, stays usable after the share
		waitFor(() -> PicInfoActivity.mImageWorker.imageCache.getFromMemory(ApiUrls.baseUrl + "/upload/red_big.png") != null);
		Bitmap shown = PicInfoActivity.mImageWorker.imageCache.getFromMemory(ApiUrls.baseUrl + "/upload/red_big.png");
		// Cleared first, so the wait below sees only the request made by this share.
		WXAPIFactory.lastReq = null;
		a.findViewById(R.id.title_share).performClick();
		// The share dialog's item is found by the position of "wx" in the article_wb_list_name_sa
		// array rather than by a fixed index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(
				Arrays.asList(a.getResources().getStringArray(R.array.article_wb_list_name_sa)).indexOf("wx"));
		waitFor(() -> WXAPIFactory.lastReq != null);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("红", req.message.title);
		// The image object carries the picture's full URL, and the thumbnail bytes are non-empty.
		assertEquals(ApiUrls.baseUrl + "/upload/red_big.png", ((WXImageObject) req.message.mediaObject).imageUrl);
		assertTrue(req.message.thumbData.length > 0);
		// shown was read before the share, so this checks the very bitmap the cache handed out.
		assertFalse(shown.isRecycled());
	}

	// turning the device recreates the album: its picture pages come back and still page
	@Test
	public void albumPagesSurviveRecreation() throws Exception {
		Listitem album = new Listitem();
		album.nid = "701";
		album.title = "图集一";
		ActivityController<PicInfoActivity> c = Robolectric.buildActivity(PicInfoActivity.class, new Intent().putExtra("item", album)).setup();
		waitFor(() -> "1/3".equals(text(c.get(), R.id.draw_title_index)));
		// recreate replaces the activity instance, and c.get() then returns the new one, so a is
		// read only after this call.
		c.recreate();
		PicInfoActivity a = c.get();
		waitFor(() -> "1/3".equals(text(a, R.id.draw_title_index)));
		((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
		waitFor(() -> "2/3".equals(text(a, R.id.draw_title_index)));
	}
}
