/*
 * Robolectric tests for two list screens. The past-issues list is opened by resolving the action
 * string R.string.activity_wangqi through the manifest, and the meeting screen YCHYInfoActivity is
 * built directly with an "item" extra. Each test waits for the list fragment's adapter and a known
 * number of laid-out rows, then reads row text by view id. It then clicks a row and checks the
 * intent the activity recorded as next started. The past-issue test follows that intent into
 * FMInfoActivity with open. The meeting test checks the article intent's extras before and after
 * deleteItem removes a row.
 */
package com.ellavel.xmzk.ui;

import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.ImageDownloader;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.entity.YCItem;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PastIssuesAndMeetingsTest {

	@Before
	public void start() throws Exception {
		TestSupport.settle();
		StubServer.start();
		// imageLoader is a static field, so each test sets it anew for its own application rather
		// than keeping one made for an earlier test's.
		ShareApplication.imageLoader = new ImageDownloader(RuntimeEnvironment.getApplication(), 800);
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/** The screen the intent's action opens, as the manifest registers it. */
	@SuppressWarnings("unchecked")
	static <A extends Activity> A open(Intent intent) throws Exception {
		// resolveActivity returns null when nothing in the manifest handles the action. Then
		// info.activityInfo throws NullPointerException and the test fails there.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// The manifest's class name is loaded by reflection and run through setup() (create,
		// start, resume, visible) before it is returned. The unchecked cast trusts the caller's A,
		// so a wrong type fails only where the caller assigns the result.
		return (A) Robolectric.buildActivity((Class<A>) Class.forName(info.activityInfo.name), intent).setup().get();
	}

	/**
	 * Throws ClassCastException if the view with that id is not a TextView, and
	 * NullPointerException if v has no such view.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	// 往期：按 activity_wangqi 打开期刊列表（封面、年月日、期号），点一期打开该期目录
	@Test
	public void pastIssueListOpensAnIssuesContents() throws Exception {
		FMActivity fm = open(new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_wangqi)));
		BaseFragment issues = (BaseFragment) fm.currentFragment;
		// the list's first child is its pull-to-refresh header
		waitFor(() -> issues.adapter != null && issues.listView.getChildCount() == 3 + issues.listView.getHeaderViewsCount());
		// Child indexes count the headers, so the first item row sits at getHeaderViewsCount(),
		// e.g. 1 with a single header.
		View row = issues.listView.getChildAt(issues.listView.getHeaderViewsCount());
		assertEquals("示例文章一", text(row, R.id.listitem_title));
		assertEquals("2024年", text(row, R.id.listitem_year));
		// Only contains is checked, so the issue number may sit among other text in the date view.
		assertTrue(text(row, R.id.listitem_date).contains("第18期"));

		// The position passed includes the headers, as ListView numbers items when headers are
		// present.
		issues.listView.performItemClick(row, issues.listView.getHeaderViewsCount(), 0);
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second call would
		// return the next started one, not this one.
		Intent next = shadowOf(fm).getNextStartedActivity();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_wangqiinfo), next.getAction());
		FMInfoActivity info = open(next);
		assertEquals("示例文章一", ((TextView) info.findViewById(R.id.wq_title)).getText().toString());
		assertEquals("第一篇示例文章", ((TextView) info.findViewById(R.id.wq_des)).getText().toString());
		BaseFragment contents = (BaseFragment) info.currentFragment;
		assertEquals("1001", contents.key);
		waitFor(() -> contents.adapter != null && contents.listView.getChildCount() == 3 + contents.listView.getHeaderViewsCount());
		// Here the row itself is cast to TextView, so the contents list's rows are expected to be
		// plain text views. 1 plus the headers is the second item.
		assertEquals("示例文章二", ((TextView) contents.listView.getChildAt(1 + contents.listView.getHeaderViewsCount())).getText());
	}

	// 会议：会议主题和状态在首行，点一篇文章打开文章页，列表不含首行
	@Test
	public void meetingListShowsTopicAndOpensArticles() throws Exception {
		// Only nid is set. The rest of YCItem keeps its defaults when passed as the "item" extra.
		YCItem meeting = new YCItem();
		meeting.nid = "7";
		YCHYInfoActivity a = Robolectric.buildActivity(YCHYInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), YCHYInfoActivity.class).putExtra("item", meeting)).setup().get();
		BaseFragment list = a.listFragment;
		// Four rows are awaited: the meeting's head row plus three articles.
		waitFor(() -> list.adapter != null && list.listView.getChildCount() == 4 + list.listView.getHeaderViewsCount());
		int h = list.listView.getHeaderViewsCount();
		View head = list.listView.getChildAt(h);
		assertEquals("示例会议", text(head, R.id.head_title));
		// The status is expected one character per line, joined by newlines.
		assertEquals("进\n行\n中", text(head, R.id.head_icon));
		assertEquals("示例文章一", text(list.listView.getChildAt(1 + h), R.id.listitem_title));

		// The third child after the headers (head, first article, second article) is the second
		// article. Its intent carries nid "1002", the three articles without the head row, and
		// position 1, counted in that list and not in the ListView.
		list.listView.performItemClick(list.listView.getChildAt(2 + h), 2 + h, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_article), next.getAction());
		assertEquals("1002", ((Listitem) next.getSerializableExtra("item")).nid);
		assertEquals(3, ((List<?>) next.getSerializableExtra("items")).size());
		assertEquals(1, next.getIntExtra("position", -1));

		// a deleted row is gone from the articles the next open passes
		list.deleteItem((Listitem) list.adapter.items.get(1), null);
		// After the delete, "1002" moves up to child 1 + h, so the same article is clicked. The
		// list shrinks to 2 and its position to 0.
		list.listView.performItemClick(list.listView.getChildAt(1 + h), 1 + h, 0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals("1002", ((Listitem) next.getSerializableExtra("item")).nid);
		assertEquals(2, ((List<?>) next.getSerializableExtra("items")).size());
		assertEquals(0, next.getIntExtra("position", -1));
	}
}
