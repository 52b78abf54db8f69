/*
 * Checks BaseHomeFragment's cache of list pages in the database and its parsing of a page's JSON
 * into Data and Listitem objects.
 */
package com.ellavel.basefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellavel.TestSupport;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseHomeFragmentTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * One page with a head item and two list items; the second item has no icon.
	 */
	static final String PAGE = "{\"def\":1,\"head\":{\"id\":\"9\",\"title\":\"h\",\"des\":\"d\",\"icon\":\"i.png\"},"
			+ "\"list\":[{\"id\":\"1\",\"title\":\"a\",\"icon\":\"a.jpg\"},{\"id\":\"2\",\"title\":\"b\",\"des\":\"x\"}]}";

	// 列表缓存：按类型+页码存一页，按同样的键读回；"null"或空的缓存算没有
	@Test
	public void cachedPageIsReadBackByTypeAndPage() throws Exception {
		BaseHomeFragment f = new BaseHomeFragment();
		// The cache key is the type followed by the page number, so "tuba1" is what loadPage reads
		// for type tuba, page 1.
		DatabaseHelper.getInstance().saveList("tuba1", PAGE, "tuba");
		Data d = f.loadPage("tuba", 1, 0, "tuba");
		assertEquals(2, d.list.size());
		assertNull(f.loadPage("tuba", 2, 0, "tuba"));
		DatabaseHelper.getInstance().saveList("tuba2", "null", "tuba");
		// The stored text null counts as no cache, just like a missing row.
		assertNull(f.loadPage("tuba", 2, 0, "tuba"));
	}

	// 解析：头条放在obj中，缺少的可选字段留空，其余字段照常读出
	@Test
	public void parsesHeadAndToleratesMissingField() throws Exception {
		Data d = new BaseHomeFragment().parseData(PAGE);
		Listitem head = (Listitem) d.obj;
		// With def 1 in the page, the head parses with ishead "true" and headtype 1.
		assertEquals("true", head.ishead);
		assertEquals(1, d.headtype);
		Listitem a = (Listitem) d.list.get(0), b = (Listitem) d.list.get(1);
		assertEquals("a.jpg", a.icon);
		assertEquals("x", b.des);
		// An absent icon stays null, while the absent other1 reads as an empty string.
		assertNull(b.icon);
		assertEquals("2", b.n_mark);
		assertEquals("", b.other1);
	}
}
