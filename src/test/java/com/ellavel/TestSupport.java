/*
 * Keeps background work from one Robolectric test out of the next. waitFor polls a condition while
 * running the main looper. settle waits until no other thread runs app code and the looper is
 * idle, and busy finds such a thread by scanning every thread's stack. Threads that settle gives
 * up on go into stuck, so later waits skip them.
 */
package com.ellavel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** What the tests share: waits on the main looper, and the isolation from earlier tests. */
public final class TestSupport {

	/** Runs the main looper until the condition holds (about 10 s at most), then asserts it. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last run after the loop lets results posted during the final poll be seen, so the
		// assert then decides pass or fail.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Waits until no other thread runs the app's code and the main looper has nothing left to run
	 * now (a thread's last result, or a view's build, starts more loads): work that an earlier test
	 * started (start-up sync, list loads, image downloads) would otherwise write into this test's
	 * database and settings, which follow the current application. Each test calls it before it
	 * starts and again when it ends: Robolectric's set-up of the next test runs the main looper
	 * before any of that test's own code, and its reset drops the settings writes still queued, so
	 * that a thread waiting on one of them (a commit) would wait for ever.
	 */
	public static void settle() {
		// threads first: one that ends after posting its result leaves the looper busy. A task handed
		// to a pool thread, or a thread just started, is in no stack until it runs: two looks in a
		// row, one poll apart, have to find nothing.
		int quiet = 0;
		// 600 rounds of 50 ms cap the wait at about 30 s.
		for (int i = 0; i < 600; i++) {
			quiet = busy() == null && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			if (quiet == 2) {
				break;
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// a thread still running when the wait gives up never ends: it is reported, with where it
		// waits, once and not waited for again
		for (Thread left; quiet < 2 && (left = busy()) != null; stuck.add(left)) {
			System.err.println("TestSupport.settle: still running " + left.getName());
			for (StackTraceElement s : left.getStackTrace()) {
				System.err.println("\tat " + s);
			}
		}
	}

	static final Set<Thread> stuck = new HashSet<Thread>();

	/** A thread (not this one, not a stuck one) that runs the app's code. */
	static Thread busy() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement s : e.getValue()) {
				if (e.getKey() != Thread.currentThread() && !stuck.contains(e.getKey())
						&& (s.getClassName().startsWith("com.ellavel.") || s.getClassName().startsWith("com.utils."))) {
					return e.getKey();
				}
			}
		}
		return null;
	}
}
