package com.ellavel.xmzk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.xmzk.R;
import com.utils.PerfHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InitAcitvityTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
	}

	/** Runs the launcher until it starts its next screen; returns that intent. */
	public static Intent launch() throws Exception {
		InitAcitvity init = Robolectric.buildActivity(InitAcitvity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(init).getNextStartedActivity();
		}
		assertTrue(init.isFinishing());
		return next;
	}

	/** Starts the activity the manifest resolves the intent to. */
	public static Activity open(Intent intent) throws Exception {
		String name = ShareApplication.instance.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	/** The texts of the rows the list shows, once it has loaded. */
	public static String rows(Activity a) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.list_id_list);
		for (int i = 0, n = 0, same = 0; i < 200 && (n == 0 || same < 10); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			int c = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
			same = c == n ? same + 1 : 0;
			n = c;
		}
		StringBuilder out = new StringBuilder();
		com.ellavel.xmzk.fragment.HomeListFragment f = (com.ellavel.xmzk.fragment.HomeListFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.part_content);
		System.err.println("DEBUG " + f.result + " " + f.isLoading + " " + f.adapter + " " + (f.result == null ? -1 : f.result.list.size()) + " " + f.adapter.items);
		for (Object o : f.adapter.items) System.err.println("DEBUG item " + ((com.ellavel.entity.Listitem) o).title + " " + ((com.ellavel.entity.Listitem) o).isad);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), out);
			out.append('\n');
		}
		return out.toString();
	}

	static void texts(View v, StringBuilder out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append("  ");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	// 首次运行：注册设备、同步栏目，然后进入帮助页，帮助页的按钮回到首页
	@Test
	public void firstRunRegistersSyncsColumnsAndShowsHelp() throws Exception {
		Settings.Secure.putString(ShareApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		Intent next = launch();
		assertEquals(ShareApplication.instance.getString(R.string.activity_st_helpm), next.getAction());
		String uid = PerfHelper.getStringData("p_user_setting");
		assertTrue(uid.matches("1\\d{7}"));
		assertEquals("a1b2c3", PerfHelper.getStringData("deviceID"));
		assertEquals(12, DatabaseHelper.getInstance().count("part_list", null));
		Activity help = open(next);
		help.findViewById(R.id.help_go).performClick();
		assertEquals(ShareApplication.instance.getString(R.string.activity_home), shadowOf(help).getNextStartedActivity().getAction());
	}

	// 之后的运行：直接进入首页，显示首页列表
	@Test
	public void laterRunOpensHomeWithItsList() throws Exception {
		PerfHelper.setInfo("p_user_setting", "10000042");
		PerfHelper.setInfo("help_1", true);
		Intent next = launch();
		assertEquals(ShareApplication.instance.getString(R.string.activity_home), next.getAction());
		String rows = rows(open(next));
		assertTrue(rows, rows.contains("示例文章一") && rows.contains("示例文章三"));
	}
}
