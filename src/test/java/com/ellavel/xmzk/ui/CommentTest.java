/*
 * Covers posting and listing comments against the stub server. list(id) opens the comment list for
 * an article id, and the pencil there leads to the write screen. A sent comment is checked both in
 * the server's store and in a freshly opened list. Each test uses its own article id (c7001,
 * c7002, c7003), so comments kept in the shared store never mix between tests.
 */
package com.ellavel.xmzk.ui;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavel.TestSupport;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.entity.Items;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.CommentsFragment;
import com.utils.PerfHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Before
	public void start() throws Exception {
		TestSupport.settle();
		StubServer.start();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * Builds and sets up the list screen for one article id. count is passed as "0", so the header
	 * total checked later must come from the loaded list and not from this extra.
	 */
	static ArticleCommentsActivity list(String id) {
		return Robolectric.buildActivity(ArticleCommentsActivity.class, new Intent().putExtra("id", id).putExtra("count", "0")).setup().get();
	}

	// the pencil opens the comment screen for the article; the comment posted under the bound
	// account's name shows in that article's list, with the total in the header
	@Test
	public void postedCommentIsListedForItsArticle() throws Exception {
		// These two preferences make the account count as bound; its name is what the write screen
		// shows and what it sends.
		PerfHelper.setInfo("p_share_state_settingqq", true);
		PerfHelper.setInfo("p_share_name_settingqq", "读者甲");
		ArticleCommentsActivity comments = list("c7001");
		comments.findViewById(R.id.article_comment_img).performClick();
		Intent write = shadowOf(comments).getNextStartedActivity();
		assertEquals(comments.getString(R.string.activity_article_comment), write.getAction());

		AritcleCommentActivity a = Robolectric.buildActivity(AritcleCommentActivity.class, write).setup().get();
		assertEquals("读者甲", ((TextView) a.findViewById(R.id.name_textView)).getText().toString());
		((EditText) a.findViewById(R.id.comment_article)).setText("写得好");
		assertEquals("137", ((TextView) a.findViewById(R.id.zishu_textView)).getText().toString());
		a.findViewById(R.id.send_btn).performClick();
		// The post completes asynchronously, so waitFor polls isFinishing before the toast is
		// read.
		waitFor(a::isFinishing);
		assertEquals("评论成功,待审核", ShadowToast.getTextOfLatestToast());

		// A second list screen is opened so that its rows come from a new fetch that includes the
		// posted comment.
		ArticleCommentsActivity after = list("c7001");
		// the rows are in the list adapter that CommentsFragment inherits
		BaseFragment<?> f = (CommentsFragment) after.getSupportFragmentManager().findFragmentById(R.id.content);
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 1);
		Items row = (Items) f.adapter.getItem(0);
		assertEquals("读者甲", row.title);
		assertEquals("写得好", row.des);
		assertEquals("1条", after.how_text.getText().toString());
	}

	// with no bound account the comment goes out under the anonymous name
	@Test
	public void unboundCommentPostsAnonymously() throws Exception {
		AritcleCommentActivity a = Robolectric.buildActivity(AritcleCommentActivity.class, new Intent().putExtra("id", "c7003")).setup().get();
		((EditText) a.findViewById(R.id.comment_article)).setText("路过");
		a.findViewById(R.id.send_btn).performClick();
		waitFor(a::isFinishing);
		// findFirst().get() throws if no comment for c7003 reached the server, which also fails
		// the test.
		assertEquals("匿名网友", StubServer.stored("comment").stream().filter(c -> "c7003".equals(c.get("id"))).findFirst().get().get("name"));
	}

	// an empty comment is refused on the spot; an article without comments says so
	@Test
	public void emptyCommentRefusedAndEmptyListSaysSo() throws Exception {
		AritcleCommentActivity a = Robolectric.buildActivity(AritcleCommentActivity.class, new Intent().putExtra("id", "c7002")).setup().get();
		assertEquals("匿名", ((TextView) a.findViewById(R.id.name_textView)).getText().toString());
		a.findViewById(R.id.send_btn).performClick();
		// Draining the main looper lets the toast show; the empty comment is refused locally, so
		// nothing is stored and the screen stays open.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertTrue(StubServer.stored("comment").stream().noneMatch(c -> "c7002".equals(c.get("id"))));

		ArticleCommentsActivity empty = list("c7002");
		// The no-comments toast appears only after the fetch returns, so it is polled for.
		waitFor(() -> a.getString(R.string.comment_list_no).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0条", empty.how_text.getText().toString());
	}
}
