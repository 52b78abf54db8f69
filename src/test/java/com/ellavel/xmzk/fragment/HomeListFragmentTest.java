/*
 * Checks how HomeListFragment.parseData turns one home-list JSON page into a Data object. It
 * covers the load-more state, each row's fields and the fallbacks for optional ones, and shows
 * that a row without a title rejects the whole page. Each test settles pending background work
 * before and after it, so runs do not overlap.
 */
package com.ellavel.xmzk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellavel.TestSupport;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeListFragmentTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	// 首页列表：def给出是否还有下一页；缺少可选字段时照常读出该条目
	@Test
	public void parsesLoadMoreStateAndMissingFields() throws Exception {
		Data d = new HomeListFragment().parseData(
				"{\"def\":0,\"list\":[{\"id\":\"5\",\"title\":\"a\",\"columnname\":\"c\",\"list_type\":4},{\"id\":\"6\",\"title\":\"b\"}]}");
		assertEquals(0, d.loadmorestate);
		Listitem a = (Listitem) d.list.get(0), b = (Listitem) d.list.get(1);
		// With columnname "c" the row's sa is "_c"; row b, which has no columnname, falls back to
		// a fixed value instead.
		assertEquals("_c", a.sa);
		assertEquals("2", a.list_type);
		assertNull(b.icon);
		assertEquals("home_新闻", b.sa);
		assertEquals("6", b.n_mark);
	}

	@Test(expected = JSONException.class)
	public void itemWithoutTitleFailsThePage() throws Exception {
		new HomeListFragment().parseData("{\"list\":[{\"id\":\"5\"}]}");
	}
}
