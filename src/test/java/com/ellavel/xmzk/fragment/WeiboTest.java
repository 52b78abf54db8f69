/*
 * Exercises the weibo screens: WeiboFragment's timeline rows, the post screen WeiBoInfoActivity
 * with its WeiboInfoFragment comment list, WeiboCommentActivity for comments and relays, and the
 * picture dialog. Binding state is set locally through PerfHelper and, where needed, by requesting
 * the bind address for the test's uid, so the bound and unbound paths can be told apart. Helpers
 * build the timeline, click a row and build the post screen from the resulting intent, since
 * Robolectric only records started activities. Each test starts StubServer, installs a fresh
 * ImageDownloader and settles background work before and after.
 */
package com.ellavel.xmzk.fragment;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.loadimage.ImageDownloader;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.MainActivity;
import com.ellavel.xmzk.ui.MainActivityTest;
import com.ellavel.xmzk.ui.WeiBoInfoActivity;
import com.ellavel.xmzk.ui.WeiboCommentActivity;
import com.utils.PerfHelper;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

	@Before
	public void start() throws Exception {
		TestSupport.settle();
		StubServer.start();
		// as HomeActivity sets it up before the tabs show
		ShareApplication.imageLoader = new ImageDownloader(RuntimeEnvironment.getApplication(), 800);
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The timeline as tab 312 makes it, once its first page shows. */
	static WeiboFragment timeline() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		WeiboFragment f = WeiboFragment.newInstance("1681029540", "311");
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// The server's timeline has two posts, so the helper waits for exactly two rows.
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 2);
		return f;
	}

	/** A timeline row's click: the intent for the post screen. */
	static Intent timelineRowClick(int position) throws Exception {
		WeiboFragment f = timeline();
		// Item-click positions count header views, so the adapter position is shifted by the
		// header count; the view argument can be null.
		f.listView.performItemClick(null, position + f.listView.getHeaderViewsCount(), 0);
		// Robolectric records the started intent instead of launching it, and callers build the
		// screen from it.
		return shadowOf(f.getActivity()).getNextStartedActivity();
	}

	static WeiBoInfoActivity post(Intent intent) {
		return Robolectric.buildActivity(WeiBoInfoActivity.class, intent).setup().get();
	}

	static WeiboInfoFragment info(WeiBoInfoActivity a) {
		// The post screen's fragment is looked up by the container id turned into a string, which
		// is the tag it is added under.
		return (WeiboInfoFragment) a.getSupportFragmentManager().findFragmentByTag("" + R.id.part_content);
	}

	@Test
	public void timelineRowsShowPostsWithRetweetAndCounts() throws Exception {
		WeiboFragment f = timeline();
		// Rows are built straight from the adapter: the first is a plain post with a picture, the
		// second a relay that shows the original post and its author.
		View first = f.adapter.getView(0, null, f.listView), second = f.adapter.getView(1, null, f.listView);
		assertEquals("示例杂志", text(first, R.id.wb_user_name));
		assertEquals("第一条微博", text(first, R.id.wb_text));
		assertEquals(View.VISIBLE, first.findViewById(R.id.wb_myimageview).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.wv_retweeted).getVisibility());
		assertEquals("原微博", text(second, R.id.wb_status));
		assertEquals("读者", text(second, R.id.wb_zf_username));
		assertEquals(View.GONE, second.findViewById(R.id.wb_myimageview).getVisibility());
		// two posts are less than a page of five: no load-more footer
		assertEquals(0, f.listView.getFooterViewsCount());

		// Clicking the second row opens the post screen for that row's post, id 9002.
		f.listView.performItemClick(null, 1 + f.listView.getHeaderViewsCount(), 0);
		Intent open = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(f.getString(R.string.activity_wb_info), open.getAction());
		assertEquals("9002", ((com.ellavel.entity.WeiboItemInfo) open.getSerializableExtra("item")).getId());
	}

	// 轻松一刻 → 微博: a tap on a post's picture shows the picture that the server serves
	@Test
	public void timelinePictureTapShowsThePicture() throws Exception {
		MainActivity main = MainActivityTest.openMain(3);
		// The sub-tab is found by its view tag; the tab fragments are built in the background, so
		// the loop below polls until a timeline list has a picture view.
		main.getWindow().getDecorView().findViewWithTag("312#0").performClick();
		// A one-element array lets the lambda hand the found view back to the test.
		View[] picture = new View[1];
		waitFor(() -> {
			for (Fragment f : MainActivityTest.fragments(main)) {
				if (f instanceof WeiboFragment && ((WeiboFragment) f).listView != null) {
					picture[0] = ((WeiboFragment) f).listView.findViewById(R.id.wb_myimageview_img);
				}
			}
			return picture[0] != null;
		});
		picture[0].performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ImageView shown = (ImageView) d.findViewById(R.id.imageview);
		// in place of the layout's placeholder: the bitmap, faded in by the home screen's loader
		waitFor(() -> shown.getDrawable() instanceof BitmapDrawable || shown.getDrawable() instanceof TransitionDrawable);
	}

	// bound: a comment sent from the post's comment screen shows when the post reloads
	@Test
	public void commentWhenBoundShowsOnTheReloadedPost() throws Exception {
		// A uid of its own keeps this test's binding apart from the unbound test's uid.
		PerfHelper.setInfo("p_user_setting", "20000701");
		// The bind address is requested for this uid so the server side matches the bound flag set
		// locally next.
		new URL("http://push.cms.example/wb/bind_v2.php?uid=20000701&sname=sina").openStream().close();
		PerfHelper.setInfo("p_share_state_settingsina", true);
		WeiBoInfoActivity post = post(timelineRowClick(0));
		assertEquals("示例杂志", ((TextView) post.findViewById(R.id.info_name)).getText().toString());
		WeiboInfoFragment f = info(post);
		waitFor(() -> f.adapter != null && !f.isLoading);
		// no comments yet (the post is the only row): the footer says so
		assertEquals(1, f.adapter.getCount());
		assertEquals("暂无评论", f.loadingText.getText().toString());

		post.findViewById(R.id.title_comment).performClick();
		Intent ask = shadowOf(post).getNextStartedActivity();
		// The comment screen is built from a copy of the intent, which keeps ask intact for
		// receiveResult below.
		WeiboCommentActivity c = Robolectric.buildActivity(WeiboCommentActivity.class, new Intent(ask)).setup().get();
		((EditText) c.findViewById(R.id.wb_pinglun_conmment)).setText("好图");
		c.findViewById(R.id.title_forword).performClick();
		// Sending finishes the comment screen once the server has answered.
		waitFor(c::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The result, code 10000, is handed to the post by hand below, because Robolectric does
		// not route results between activities built separately.
		assertEquals(10000, shadowOf(c).getResultCode());

		shadowOf(post).receiveResult(ask, 10000, shadowOf(c).getResultIntent());
		waitFor(() -> f.adapter.getCount() == 2);
		View row = f.adapter.getView(1, null, f.listView);
		assertEquals("好图", text(row, R.id.wb_comment));
		assertEquals(0, f.listView.getFooterViewsCount());
		// The commenter name is "sina用户" followed by the wbid of the last comment request the
		// server stored.
		assertEquals("sina用户" + StubServer.stored("wbcomment").get(StubServer.stored("wbcomment").size() - 1).get("wbid"),
				text(row, R.id.wb_commenter_name));
	}

	// a post screen recreated (as on rotation) holds one list, for its own post
	@Test
	public void recreatedPostKeepsOneList() throws Exception {
		Intent open = timelineRowClick(0);
		ActivityController<WeiBoInfoActivity> c = Robolectric.buildActivity(WeiBoInfoActivity.class, open).setup();
		waitFor(() -> info(c.get()).adapter != null && !info(c.get()).isLoading);
		c.recreate();
		WeiBoInfoActivity post = c.get();
		waitFor(() -> info(post).adapter != null && !info(post).isLoading);
		// A single child in part_content shows that the recreated screen did not add a second list
		// beside the restored one.
		assertEquals(1, ((ViewGroup) post.findViewById(R.id.part_content)).getChildCount());
		assertEquals(((WeiboItemInfo) open.getSerializableExtra("item")).getId(), info(post).key);
	}

	// not bound: the footer says so and opens bind; a relay that has no binding (reply 2) opens bind too
	@Test
	public void notBoundFooterAndLostBindingOpenBind() throws Exception {
		// No bind request is made for this uid, so the server has no binding for it.
		PerfHelper.setInfo("p_user_setting", "20000702");
		WeiBoInfoActivity post = post(timelineRowClick(0));
		WeiboInfoFragment f = info(post);
		waitFor(() -> f.adapter != null && !f.isLoading);
		assertEquals(1, f.adapter.getCount());
		// With no binding the footer stays and carries the weibo_nobind text.
		assertEquals(1, f.listView.getFooterViewsCount());
		assertEquals(post.getString(R.string.weibo_nobind), f.loadingText.getText().toString());
		// the post's picture opens the dialog with the larger image, which saves to the pictures folder
		f.listView.findViewById(R.id.wb_myimageview_img).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a BitmapDrawable counts here, so download is clicked after the image has finished
		// showing.
		waitFor(() -> ((ImageView) d.findViewById(R.id.imageview)).getDrawable() instanceof BitmapDrawable);
		d.findViewById(R.id.title_download).performClick();
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "blue.png").length() > 0);

		f.footerView.performClick();
		Intent bind = shadowOf(post).getNextStartedActivity();
		assertEquals(post.getString(R.string.activity_share_bind), bind.getAction());
		// The bind page's URL ends with this uid and the service name.
		assertTrue(bind.getStringExtra("m_mainurl").endsWith("uid=20000702&sname=sina"));

		// The local flag is set to true while the server still has no binding for this uid.
		PerfHelper.setInfo("p_share_state_settingsina", true);
		post.findViewById(R.id.title_forwoarding).performClick();
		WeiboCommentActivity c = Robolectric.buildActivity(WeiboCommentActivity.class,
				shadowOf(post).getNextStartedActivity()).setup().get();
		c.findViewById(R.id.title_forword).performClick();
		// The relay answer arrives in the background, so the test waits for the bind screen to be
		// started.
		waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
		assertEquals(post.getString(R.string.activity_share_bind), shadowOf(c).getNextStartedActivity().getAction());
		// The mismatch also clears the local bound flag.
		assertFalse(PerfHelper.getBooleanData("p_share_state_settingsina"));
	}
}
