/*
 * Robolectric tests of the local database through DatabaseHelper and DataRepository. One test
 * covers the favourites table: insert, read back filtered by show type, then delete by mark. The
 * other writes read records, then runs the app's cache-clearing SQL resource and checks which
 * tables are emptied and which survive.
 */
package com.ellavel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellavel.TestSupport;
import com.ellavel.data.DataRepository;
import com.ellavel.entity.Listitem;
import com.ellavel.xmzk.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	@Before
	public void settle() {
		TestSupport.settle();
	}

	@After
	public void letWorkEnd() {
		TestSupport.settle();
	}

	/**
	 * The field is initialised when each test instance is constructed, after Robolectric has set
	 * up the application.
	 */
	final DatabaseHelper db = DatabaseHelper.getInstance();

	// 收藏：按对象字段（含继承的nid、sa）存入listitemfa，按show_type读回，再按n_mark删除
	@Test
	public void favouriteIsStoredReadBackAndDeleted() throws Exception {
		Listitem item = new Listitem();
		item.nid = "42";
		item.title = "t";
		item.sa = "291_要闻";
		item.show_type = "0";
		// n_mark is read after this call as the row key for the count and the delete, so the call
		// must come before insert.
		item.getMark();
		db.insert(item, "listitemfa");
		assertEquals(1, db.getCount("listitemfa", "n_mark='" + item.n_mark + "'"));
		// Loads favourites of show type "0", from offset 0, up to 20 rows. Loading type "1" below
		// returns nothing, which shows rows are filtered by show_type.
		List<Listitem> fav = DataRepository.loadListData("0", 0, 20).list;
		assertEquals(1, fav.size());
		assertEquals("42", fav.get(0).nid);
		assertEquals("291_要闻", fav.get(0).sa);
		assertEquals(item, fav.get(0));
		assertEquals(0, DataRepository.loadListData("1", 0, 20).list.size());
		// The delete binds n_mark as a parameter, while the counts build the condition as a quoted
		// literal.
		db.delete("listitemfa", "n_mark=?", new String[] { item.n_mark });
		assertEquals(0, db.count("listitemfa", "n_mark='" + item.n_mark + "'"));
	}

	// 阅读记录：正文存入readitem，短链接随后写入；清除缓存清空readitem和listinfo，保留收藏
	@Test
	public void readMarksAndClearCache() throws Exception {
		DataRepository.markRead("7", "<p>x</p>");
		// The short URL is written to the row that markRead created under the same mark "7".
		DataRepository.updateField("readitem", "7", "shorturl", "http://s/1");
		assertEquals(1, db.count("readitem", "n_mark='7'"));
		assertEquals("<p>x</p>", db.queryField("readitem", "htmltext", "n_mark=?", new String[] { "7" }));
		assertEquals("http://s/1", db.getValue("readitem", "shorturl", "n_mark=?", new String[] { "7" }));
		// A field lookup for a mark that has no row yields null rather than throwing.
		assertNull(db.queryField("readitem", "share_image", "n_mark=?", new String[] { "8" }));
		// These rows are put in place before the delete SQL so the counts afterwards show both
		// what was cleared and what was kept.
		db.saveList("news1", "{}", "news");
		Listitem fav = new Listitem();
		fav.nid = "1";
		fav.getMark();
		db.insert(fav, "listitemfa");
		// Runs each statement of the app_sql_delete string array in turn.
		db.executeSql(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.app_sql_delete));
		assertEquals(0, db.count("readitem", null));
		assertEquals(0, db.count("listinfo", null));
		assertEquals(1, db.count("listitemfa", null));
	}
}
