// The README's start command (mvn -B test -Dtest=StartApp), not a test: it brings up the stand-ins
// (StubServer, MqttBroker), runs the launcher InitAcitvity under Robolectric twice (the first run
// and a later one), follows the intent each start sends to the screen it opens, and prints what
// that screen shows: the help page's caption, then the home list's rows.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.xmzk.ui.InitAcitvity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		MqttBroker.start();
		for (String run : new String[] { "first run", "later run" }) {
			Activity screen = open(launch());
			System.out.println("== " + run + ": " + screen.getClass().getSimpleName());
			System.out.println(show(screen));
		}
	}

	/** Runs the launcher until it starts its next screen; returns that intent. */
	public static Intent launch() throws Exception {
		InitAcitvity init = Robolectric.buildActivity(InitAcitvity.class).setup().get();
		Intent next = null;
		boolean adDone = false;
		for (int i = 0; i < 400 && next == null; i++) {
			idle(25);
			next = shadowOf(init).getNextStartedActivity();
			// a stored splash ad shows in a WebView, which runs no page here: finish it as the page would
			WebView ad = adDone ? null : web(init.getWindow().getDecorView());
			if (ad != null && shadowOf(ad).getWebViewClient() != null) {
				System.out.println("(splash ad " + shadowOf(ad).getLastLoadedUrl() + ")");
				shadowOf(ad).getWebViewClient().onPageFinished(ad, shadowOf(ad).getLastLoadedUrl());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
				adDone = true;
			}
		}
		return next;
	}

	static WebView web(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = web(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** Starts the activity the manifest resolves the intent to. */
	public static Activity open(Intent intent) throws Exception {
		String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	static void idle(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of the screen's list once it stops growing, else the texts the screen shows. */
	public static String show(Activity a) throws Exception {
		ListView list = first(a.getWindow().getDecorView());
		StringBuilder out = new StringBuilder();
		if (list == null) {
			texts(a.getWindow().getDecorView(), out);
			return out.toString();
		}
		for (int i = 0, n = -1, same = 0; i < 5000 && same < 250; i++) {
			idle(2);
			int c = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
			same = c == n && c > 0 ? same + 1 : 0;
			n = c;
		}
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row != null) {
				out.append("  - ");
				texts(row, out);
				out.append('\n');
			}
		}
		return out.toString();
	}

	static ListView first(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = first(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	static void texts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append("  ");
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
