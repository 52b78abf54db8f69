/*
 * Checks each kind of section list through the section screen. openMain picks a tab, openList taps
 * a sub-tab tag and waits for its loaded BaseFragment, and rows are read through the adapter and
 * tapped with the header offset added. Tests cover row rendering, view reuse when a view is bound
 * to a second item, grouping, expansion, and the intents and dialogs each list starts. Two tests
 * instead host a fragment in a bare FragmentActivity: one for rebuilding after recreation, one for
 * long presses in favourite lists.
 */
package com.ellavel.xmzk.ui;

import static com.ellavel.xmzk.ui.MainActivityTest.openList;
import static com.ellavel.xmzk.ui.MainActivityTest.openMain;
import static com.ellavel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.TestSupport;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.data.DataRepository;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.ImageDownloader;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.fragment.CoverListFragment;
import com.ellavel.xmzk.fragment.DujiaListFragment;
import com.ellavel.xmzk.fragment.NormalListFragment;
import com.ellavel.xmzk.fragment.WQListFragment;
import com.ellavel.xmzk.fragment.YchyInfoListFragment;
import com.ellavel.xmzk.fragment.ZhuanlanListFragment;
import com.utils.PerfHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PartListsTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	static Listitem row(BaseFragment f, int i) {
		return (Listitem) f.adapter.getItem(i);
	}

	/** A tap on row i: what it starts. */
	static Intent tap(Activity a, BaseFragment f, int i) {
		// getView supplies the view passed to the click, since list click handlers may read it.
		// The position adds the header count, while the id argument is the plain index i. The
		// started intent is taken from the shadow and is null if nothing started.
		f.listView.performItemClick(f.adapter.getView(i, null, f.listView), i + f.listView.getHeaderViewsCount(), i);
		return shadowOf(a).getNextStartedActivity();
	}

	static int titleColor(BaseFragment f, int i) {
		// Binds a fresh row view for index i and reads its title color, which shows the row's read
		// state.
		return ((TextView) f.adapter.getView(i, null, f.listView).findViewById(R.id.listitem_title)).getCurrentTextColor();
	}

	// 普通列表：头条在首行；读过的行变灰；点行打开文章；空的下一页不改变列表
	@Test
	public void normalList() throws Exception {
		MainActivity main = openMain(0);
		BaseFragment f = openList(main, "292#0");
		assertEquals(4, f.adapter.getCount());
		assertEquals("true", row(f, 0).ishead);
		// Marking row 1 read in the repository is enough for a newly bound view to turn grey; row
		// 2, still unread, stays black.
		DataRepository.markRead(row(f, 1).n_mark, "");
		DataRepository.updateField("readitem", row(f, 1).n_mark, "read", "true");
		assertEquals(main.getResources().getColor(R.color.readed), titleColor(f, 1));
		assertEquals(Color.BLACK, titleColor(f, 2));
		Intent it = tap(main, f, 2);
		assertEquals(main.getString(R.string.activity_article), it.getAction());
		assertEquals("示例文章二", ((Listitem) it.getSerializableExtra("item")).title);
		assertEquals(2, it.getIntExtra("position", -1));

		// pageSize is lowered to 3 before the footer click; the next page comes back empty and
		// must leave four rows with page still 0.
		f.pageSize = 3;
		f.footerView.performClick();
		// the click shows the footer's progress; the loaded page hides it
		waitFor(() -> ((LoadMoreListFragment) f).footerProgress.getVisibility() == View.GONE && !f.isLoading);
		assertEquals(4, f.adapter.getCount());
		assertEquals(0, f.page);
	}

	// 封面：head分组成行，组内文章点开
	@Test
	public void coverListGroups() throws Exception {
		MainActivity main = openMain(1);
		BaseFragment f = openList(main, "302#2");
		assertEquals(2, f.adapter.getCount());
		assertEquals("封面故事", row(f, 0).title);
		// The cover row at index 0 holds its group's articles as child views of listitem_content;
		// clicking its single child opens that article.
		ViewGroup group = (ViewGroup) f.adapter.getView(0, null, f.listView).findViewById(R.id.listitem_content);
		assertEquals(1, group.getChildCount());
		group.getChildAt(0).performClick();
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals("示例文章一", ((Listitem) it.getSerializableExtra("item")).title);
	}

	// 独家、专栏、图吧：各自的地址，点开文章；专栏文章走专栏地址(list_type 3)；图吧含广告行
	@Test
	public void dujiaZhuanlanAndTubaLists() throws Exception {
		MainActivity main = openMain(2);
		BaseFragment f = openList(main, "297#2");
		assertEquals("示例文章三", row(f, f.adapter.getCount() - 1).title);
		assertEquals(main.getString(R.string.activity_article), tap(main, f, f.adapter.getCount() - 1).getAction());
		// a row without a column name, bound to a view that showed one, shows no column tag
		Listitem column = new Listitem(), plain = new Listitem();
		column.other = "独家";
		// The inner call binds the column row into a new view and the outer call rebinds the plain
		// row onto that same view, as a recycled convertView would be.
		View v = f.createItemView(f.createItemView(null, column, 0), plain, 1);
		assertEquals(View.GONE, v.findViewById(R.id.listitem_tag).getVisibility());

		main.viewPager.setCurrentItem(3);
		f = openList(main, "314#2");
		Intent it = tap(main, f, f.adapter.getCount() - 1);
		// The last row of this list carries list_type "3", which sends it to the column address.
		assertEquals("3", ((Listitem) it.getSerializableExtra("item")).list_type);

		BaseFragment tuba = openList(main, "313#1");
		// The ad row can arrive after the first load, so it is polled for; the article then sits
		// at index 1.
		waitFor(() -> "true".equals(row(tuba, 0).isad));
		assertEquals("示例文章一", row(tuba, 1).title);
		assertEquals(main.getString(R.string.activity_article), tap(main, tuba, 1).getAction());
		// an ad row's view bound again to an article without a picture shows the title and the default picture
		Listitem ad = new Listitem();
		ad.isad = "true";
		ad.icon = "/upload/red_big.png";
		// Rebinding over an ad view must bring the title back and set the default picture, because
		// plain has no icon.
		View cell = tuba.createItemView(tuba.createItemView(null, ad, 0), plain, 1);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.listitem_title).getVisibility());
		assertEquals(R.drawable.listitem_tuba_default, shadowOf(((ImageView) cell.findViewById(R.id.listitem_icon)).getDrawable()).getCreatedFromResId());
	}

	// 全日通：分组点开显示子项；图标打开大图；转发选分享方式；评论打开评论列表
	@Test
	public void qrtGroupsExpand() throws Exception {
		MainActivity main = openMain(2);
		BaseFragment f = openList(main, "295#0");
		assertEquals(2, f.adapter.getCount());
		View v = f.adapter.getView(0, null, f.listView);
		// Clicking row 0 expands it: other1 becomes "1" and its two child entries are added to
		// listitem_content.
		f.listView.performItemClick(v, f.listView.getHeaderViewsCount(), 0);
		assertEquals("1", row(f, 0).other1);
		assertEquals(2, ((ViewGroup) v.findViewById(R.id.listitem_content)).getChildCount());
		// the first entry carries the first number badge
		ImageView badge = (ImageView) ((ViewGroup) v.findViewById(R.id.listitem_content)).getChildAt(0).findViewById(R.id.listitem_child_index);
		assertEquals(R.drawable.listitem_qrt_1, shadowOf(badge.getDrawable()).getCreatedFromResId());

		// Icon, forward and comment each have their own handler on the row view; the first dialog
		// is dismissed so that the forward dialog is the latest one.
		v.findViewById(R.id.listitem_icon).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		v.findViewById(R.id.listitem_qrt_forword).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		v.findViewById(R.id.listitem_qrt_comment).performClick();
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(main.getString(R.string.activity_article_comment_list), it.getAction());
		assertEquals("1001", it.getStringExtra("id"));
	}

	// 老曹：列表存下作者资料；点行打开问答页，显示问题与回答
	@Test
	public void laocaoListOpensTheAnswer() throws Exception {
		MainActivity main = openMain(2);
		BaseFragment f = openList(main, "296#1");
		// The author details are saved by the list load itself, before any row is opened.
		assertEquals("老曹", PerfHelper.getStringData("lckp_name"));
		Intent it = tap(main, f, 0);
		assertEquals(main.getString(R.string.activity_article_lckp), it.getAction());
		LckpArticleActivity a = Robolectric.buildActivity(LckpArticleActivity.class, it).setup().get();
		// The question and answer view becomes visible only after the answer is fetched.
		waitFor(() -> a.findViewById(R.id.wenda_view).getVisibility() == View.VISIBLE);
		assertEquals("@laocao", ((TextView) a.findViewById(R.id.wen_title)).getText().toString());
		assertEquals("回复一", ((TextView) a.findViewById(R.id.da_des)).getText().toString());
		assertEquals("老曹说一", ((TextView) a.findViewById(R.id.da_title)).getText().toString());
	}

	// 封面：转屏重建后封面列表照样回来
	@Test
	public void coverListSurvivesRecreation() throws Exception {
		StubServer.start();
		ShareApplication.imageLoader = new ImageDownloader(RuntimeEnvironment.getApplication(), 800);
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		c.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, CoverListFragment.newInstance("302", "part", null)).commit();
		// recreate destroys the activity and builds a new one whose fragment manager restores the
		// fragment, so the fragment is looked up again from c.get().
		c.recreate();
		BaseFragment f = (BaseFragment) c.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		waitFor(() -> f.adapter != null && !f.isLoading);
		assertEquals("封面故事", row(f, 0).title);
	}

	// 收藏中的各种列表：长按一行只问是否删除，不再同时当作点击打开文章
	@Test
	public void favouriteListsTakeTheLongPress() throws Exception {
		ShareApplication.imageLoader = new ImageDownloader(RuntimeEnvironment.getApplication(), 800);
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Each kind of favourite list replaces the previous one in the same container.
		for (BaseFragment f : new BaseFragment[] { NormalListFragment.newInstance("FAV_TAG0", "FAV_TAG"),
				DujiaListFragment.newInstance("FAV_TAG0", "FAV_TAG"), ZhuanlanListFragment.newInstance("FAV_TAG0", "FAV_TAG"),
				WQListFragment.newInstance("FAV_TAG0", "FAV_TAG"), YchyInfoListFragment.newInstance("FAV_TAG0", "FAV_TAG") }) {
			a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commit();
			// executePendingTransactions applies the commit now, so listView exists before its
			// long-press listener is read.
			a.getSupportFragmentManager().executePendingTransactions();
			// A true return from onItemLongClick consumes the press, so the list doesn't also
			// treat it as a click; the delete dialog is dismissed before the next fragment.
			assertTrue(f.getClass().getSimpleName(), f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, 0, 0));
			ShadowDialog.getLatestDialog().dismiss();
		}
	}
}
